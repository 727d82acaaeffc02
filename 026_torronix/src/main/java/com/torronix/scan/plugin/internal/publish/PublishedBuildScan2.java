/*
 * Immutable pair of a build scan id and its URI.
 */
package com.torronix.scan.plugin.internal.publish;

import java.net.URI;

public final class PublishedBuildScan2 {
    private final String buildScanId;
    private final URI buildScanUri;

    private PublishedBuildScan2(String buildScanId, URI buildScanUri) {
        this.buildScanId = buildScanId;
        this.buildScanUri = buildScanUri;
    }

    public String getBuildScanId() {
        return buildScanId;
    }

    public URI getBuildScanUri() {
        return buildScanUri;
    }

    /**
     * Parses the URI string with URI.create, which throws IllegalArgumentException for a malformed
     * value and NullPointerException for null; the id is stored without checks.
     */
    public static PublishedBuildScan2 create(String buildScanId, String buildScanUri) {
        return new PublishedBuildScan2(buildScanId, URI.create(buildScanUri));
    }
}
