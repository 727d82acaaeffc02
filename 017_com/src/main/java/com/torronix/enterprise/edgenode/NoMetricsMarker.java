package com.torronix.enterprise.edgenode;

/**
 * When found in the request-specific {@link ratpack.registry.Registry}, disables the collection of metrics.
 */
public final class NoMetricsMarker {
    /**
     * Only the class is looked up, so this single instance is enough.
     */
    public static final NoMetricsMarker INSTANCE = new NoMetricsMarker();

    private NoMetricsMarker() {
    }
}
