package com.torronix.enterprise.buildcachenode;

/**
 * A marker class put on requests to mark that they should not be counted in normal metrics.
 *
 * Use this to avoid polluting metrics when e.g. accessing a debug endpoint.
 */
public final class SkipMetricsMarker {

    /**
     * Its only use is as a key, so one shared instance is enough.
     */
    public static final SkipMetricsMarker INSTANCE = new SkipMetricsMarker();

    private SkipMetricsMarker() {
    }
}
