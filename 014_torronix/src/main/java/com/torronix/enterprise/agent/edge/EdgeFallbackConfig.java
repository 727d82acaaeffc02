/*
 * Immutable settings for Edge fallback: whether it runs, how Edges are pinged and judged by
 * latency, and how long selection may wait. Values come from the constructor or from JVM system
 * properties via fromSystemProperties.
 */
package com.torronix.enterprise.agent.edge;

/**
 * Configuration for Edge resolution behavior.
 */
public class EdgeFallbackConfig {

    private final boolean fallbackEnabled;

    private final int pingSampleCount;

    private final int pingFailureThreshold;

    private final int pingTimeoutMs;

    private final int averageLatencyThresholdMs;

    private final int selectionTimeoutMs;

    private final boolean continueOnError;

    public EdgeFallbackConfig(
            boolean fallbackEnabled,
            int pingSampleCount,
            int pingFailureThreshold,
            int pingTimeoutMs,
            int averageLatencyThresholdMs,
            int selectionTimeoutMs,
            boolean continueOnError) {
        this.fallbackEnabled = fallbackEnabled;
        this.pingSampleCount = pingSampleCount;
        this.pingFailureThreshold = pingFailureThreshold;
        this.pingTimeoutMs = pingTimeoutMs;
        this.averageLatencyThresholdMs = averageLatencyThresholdMs;
        this.selectionTimeoutMs = selectionTimeoutMs;
        this.continueOnError = continueOnError;
    }

    /**
     * EdgeFallbackCoordinator replaces a failed Edge only when this is true and isContinueOnError
     * is false.
     */
    public boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    public int getPingFailureThreshold() {
        return pingFailureThreshold;
    }

    /**
     * Bounds how long both getService and a fallback block while waiting for a pending Edge
     * selection.
     */
    public int getSelectionTimeoutMs() {
        return selectionTimeoutMs;
    }

    public int getAverageLatencyThresholdMs() {
        return averageLatencyThresholdMs;
    }

    public int getPingTimeoutMs() {
        return pingTimeoutMs;
    }


    public int getPingSampleCount() {
        return pingSampleCount;
    }

    public boolean isContinueOnError() {
        return continueOnError;
    }

    /**
     * Each property uses its default when unset, and Integer.getInteger also uses it when the text
     * is not a valid integer. parseBoolean gives false for anything other than a case-insensitive
     * "true". With no properties set, pings take 10 samples with a 1000 ms timeout, and selection
     * waits up to 10000 ms.
     */
    public static EdgeFallbackConfig fromSystemProperties(boolean continueOnError) {
        return new EdgeFallbackConfig(
                Boolean.parseBoolean(System.getProperty("develocity.edge.fallback.enabled", String.valueOf(true))),
                Integer.getInteger("develocity.edge.fallback.ping.sample.count", 10),
                Integer.getInteger("develocity.edge.fallback.ping.failure.threshold", 3),
                Integer.getInteger("develocity.edge.fallback.ping.timeout.ms", 1000),
                Integer.getInteger("develocity.edge.fallback.average.latency.threshold.ms", 150),
                Integer.getInteger("develocity.edge.fallback.selection.timeout.ms", 10000),
                continueOnError
        );
    }
}
