package com.torronix.maven.extension.api.scan;

import java.net.URI;

/**
 * The published build scan, given to the build scan published actions.
 */
public interface PublishedBuildScan {

    String getBuildScanId();

    URI getBuildScanUri();

    static PublishedBuildScan of(String buildScanId, String buildScanUri) {
        URI uri = URI.create(buildScanUri);
        return new PublishedBuildScan() {
            public String getBuildScanId() {
                return buildScanId;
            }

            public URI getBuildScanUri() {
                return uri;
            }
        };
    }
}
