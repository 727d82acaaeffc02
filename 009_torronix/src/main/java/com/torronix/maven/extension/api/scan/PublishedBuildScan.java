package com.torronix.maven.extension.api.scan;

import java.net.URI;

/**
 * The published build scan, given to the build scan published actions.
 */
public interface PublishedBuildScan {

    String getBuildScanId();

    URI getBuildScanUri();
}
