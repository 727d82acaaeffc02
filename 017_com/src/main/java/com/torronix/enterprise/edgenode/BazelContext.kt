/*
 * Holds the MetricsConfig meter registry and the fixed cache name used for Bazel metrics.
 */
package com.torronix.enterprise.edgenode

import io.micrometer.core.instrument.MeterRegistry

class BazelContext(config: MetricsConfig) {
    val meterRegistry: MeterRegistry = config.meterRegistry
    val cacheName: String = "bazel"
}
