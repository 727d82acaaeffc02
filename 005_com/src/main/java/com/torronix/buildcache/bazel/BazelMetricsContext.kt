/*
 * Carries the Micrometer registry taken from a MetricsConfig, together with the fixed prefix bazel
 * that the module uses to meter the file store.
 */
package com.torronix.buildcache.bazel

import com.torronix.enterprise.buildcachenode.MetricsConfig
import io.micrometer.core.instrument.MeterRegistry

class BazelMetricsContext(metricsConfig: MetricsConfig) {
    val meterRegistry: MeterRegistry = metricsConfig.meterRegistry
    val prefix: String = "bazel"
}
