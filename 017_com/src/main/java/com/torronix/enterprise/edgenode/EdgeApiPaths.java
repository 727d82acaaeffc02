/*
 * Holds the edge API path prefix and the download prefix built under it.
 */
package com.torronix.enterprise.edgenode;

public final class EdgeApiPaths {
    static final String PREFIX = "/edge/edge-api";
    public static final String DOWNLOAD_PREFIX = PREFIX + "/download/";
}
