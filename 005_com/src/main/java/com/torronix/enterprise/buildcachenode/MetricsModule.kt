/*
 * Wires JVM and system metrics into a single Prometheus registry for the Guice injector. configure
 * adds six meter binders to the MeterBinder set, hands ApplicationIdentity to ConfigBinder and
 * binds the request-timing decorator. The Prometheus provider builds one registry tagged with the
 * application's metrics id and binds every binder in the set to it. The MeterRegistry provider
 * wraps that same singleton in a composite, so meters registered through either type end up in the
 * Prometheus registry.
 */
package com.torronix.enterprise.buildcachenode

import com.google.inject.Provides
import com.google.inject.Singleton
import com.torronix.ratpack.appmeta.version.ApplicationIdentity
import io.micrometer.core.instrument.MeterRegistry
import io.micrometer.core.instrument.binder.MeterBinder
import io.micrometer.core.instrument.binder.jvm.ClassLoaderMetrics
import io.micrometer.core.instrument.binder.jvm.JvmGcMetrics
import io.micrometer.core.instrument.binder.jvm.JvmMemoryMetrics
import io.micrometer.core.instrument.binder.jvm.JvmThreadMetrics
import io.micrometer.core.instrument.binder.system.ProcessorMetrics
import io.micrometer.core.instrument.binder.system.UptimeMetrics
import io.micrometer.core.instrument.composite.CompositeMeterRegistry
import io.micrometer.prometheusmetrics.PrometheusConfig
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry

class MetricsModule : BaseModule() {
    override fun configure() {
        MeterBinders.bindMeterBinders(
            binder(),
            ClassLoaderMetrics::class.java,
            JvmMemoryMetrics::class.java,
            ProcessorMetrics::class.java,
            JvmThreadMetrics::class.java,
            UptimeMetrics::class.java,
            JvmGcMetrics::class.java
        )
        ConfigBinder.bind(binder(), ApplicationIdentity::class.java)
        bind(MetricsHandlerDecorator::class.java)
    }

    @Singleton
    @Provides
    fun prometheusMeterRegistry(
        meterBinders: Set<MeterBinder>,
        applicationIdentity: ApplicationIdentity
    ): PrometheusMeterRegistry {
        val registry = PrometheusMeterRegistry(PrometheusConfig.DEFAULT)
        // The common tag is set before any binder runs, so every meter those binders create
        // carries the application tag.
        registry.config().commonTags("application", applicationIdentity.metricsId)
        meterBinders.forEach { it.bindTo(registry) }
        return registry
    }

    @Singleton
    @Provides
    fun meterRegistry(prometheusMeterRegistry: PrometheusMeterRegistry): MeterRegistry {
        // The composite holds only the Prometheus registry, so its meters are exported alongside
        // the JVM ones.
        return CompositeMeterRegistry().apply { add(prometheusMeterRegistry) }
    }
}
