/*
 * Adds onError to the public build scan API; it takes a consumer of strings.
 */
package com.torronix.develocity.agent.maven.scan.extension.internal.api;

import com.torronix.maven.extension.api.scan.BuildScanApi;

import java.util.function.Consumer;

public interface BuildScanApiInternal extends BuildScanApi {

    void onError(Consumer<? super String> action);

}
