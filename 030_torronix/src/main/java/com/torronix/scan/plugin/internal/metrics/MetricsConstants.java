/*
 * Holds a shared Long sentinel marking a metric value as not available.
 */
package com.torronix.scan.plugin.internal.metrics;

public class MetricsConstants {
    public static final Long NOT_AVAILABLE = -2L;

}
