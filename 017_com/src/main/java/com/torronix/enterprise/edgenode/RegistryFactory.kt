/*
 * Creates a Prometheus registry with the default config, sets the application metricsId as a
 * common tag, and applies each given MeterFilter in set iteration order.
 */
package com.torronix.enterprise.edgenode

import com.torronix.ratpack.appmeta.version.ApplicationIdentity
import io.micrometer.core.instrument.config.MeterFilter
import io.micrometer.prometheusmetrics.PrometheusConfig
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry

fun createRegistry(identity: ApplicationIdentity, filters: Set<MeterFilter>): PrometheusMeterRegistry =
    PrometheusMeterRegistry(PrometheusConfig.DEFAULT).apply {
        config().commonTags("application", identity.metricsId)
        filters.forEach(config()::meterFilter)
    }
