package com.torronix.enterprise.edgenode;

/**
 * The tier a meter is published in; each tier has a registry of its own (see PrometheusRegistries).
 */
public enum MeterScope {
    DIAGNOSTIC,
    SUPERVISORY,
    BUSINESS
}
