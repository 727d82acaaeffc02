/*
 * Adds a publish-if-authenticated switch and its getter to the public build scan API.
 */
package com.torronix.maven.scan.extension.internal.api;

import com.torronix.maven.extension.api.scan.BuildScanApi;

public interface ExtendedBuildScanApi extends BuildScanApi {

	void publishIfAuthenticated();
	boolean isPublishIfAuthenticated();

}
