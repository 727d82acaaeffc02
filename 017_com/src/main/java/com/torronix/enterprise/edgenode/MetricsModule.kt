/*
 * Guice module that wires the metrics stack: JVM and system binders, an optional MeterFilter set,
 * the request decorators and shutdown hooks. The provided PrometheusMeterRegistry is built from
 * the application identity and the filters, and then every bound MeterBinder is attached to it.
 * The MeterRegistry that other code injects is a composite that wraps only that registry.
 * PrometheusRegistries takes the same registry as its diagnostic scope, so both the closer and the
 * lifecycle service also close it.
 */
package com.torronix.enterprise.edgenode

import com.google.inject.Inject
import com.google.inject.Provides
import com.google.inject.Singleton
import com.google.inject.multibindings.Multibinder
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
import io.micrometer.core.instrument.config.MeterFilter
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry

class MetricsModule : BaseModule() {

    override fun configure() {
        MeterBinderInstaller.bindMeterBinders(
            binder(),
            ClassLoaderMetrics::class.java,
            JvmMemoryMetrics::class.java,
            ProcessorMetrics::class.java,
            JvmThreadMetrics::class.java,
            UptimeMetrics::class.java,
            JvmGcMetrics::class.java
        )
        // The filter Set binding may remain empty
        Multibinder.newSetBinder(binder(), MeterFilter::class.java)
        // ApplicationIdentity supplies metricsId, which createRegistry places on every registry as
        // the common application tag.
        bindConfig(binder(), ApplicationIdentity::class.java)

        bind(PrometheusMetricsDecorator::class.java)
        bind(RequestCounterDecorator::class.java)
        bind(MetricsLifecycleService::class.java)

        bindCloseable().to(RegistryCloser::class.java)
        bind(StartupMetricsBinder::class.java)
        // StartupMetricsBinder is also registered through ExecutionEvent.bindListenerType as a
        // listener for ExecEvent.
        ExecutionEvent.bindListenerType(binder(), ExecEvent::class.java, StartupMetricsBinder::class.java)
    }

    @Provides
    @Singleton
    fun prometheusRegistry(
        binders: Set<MeterBinder>,
        filters: Set<MeterFilter>,
        identity: ApplicationIdentity
    ): PrometheusMeterRegistry {
        val registry: PrometheusMeterRegistry = createRegistry(identity, filters)
        // Binders are attached only after createRegistry has configured the filters, so the meters
        // they register pass through those filters.
        binders.forEach { it.bindTo(registry) }
        return registry
    }

    @Provides
    @Singleton
    fun compositeRegistry(registry: PrometheusMeterRegistry): MeterRegistry {
        val composite: CompositeMeterRegistry = CompositeMeterRegistry()
        composite.add(registry)
        return composite
    }

    @Singleton
    class RegistryCloser @Inject constructor(private val registries: PrometheusRegistries) : AutoCloseable {
        override fun close() {
            registries.allRegistries().forEach { it.close().also { _ -> it.clear() } }
        }
    }
}
