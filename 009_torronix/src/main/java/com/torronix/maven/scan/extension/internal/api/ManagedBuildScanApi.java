package com.torronix.maven.scan.extension.internal.api;

import com.torronix.maven.extension.api.scan.BuildScanApi;

/**
 * The build scan API with the settings the extension keeps outside the public API.
 */
public interface ManagedBuildScanApi extends BuildScanApi {

    void publishIfAuthenticated();

    boolean isPublishIfAuthenticated();
}
