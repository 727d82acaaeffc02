/*
 * Publishes a Prometheus time gauge for the milliseconds from JVM start until the exec event this
 * listener handles runs.
 */
package com.torronix.enterprise.edgenode

import com.google.inject.Inject
import io.micrometer.core.instrument.TimeGauge
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry
import java.lang.management.ManagementFactory
import java.util.concurrent.TimeUnit
import ratpack.exec.Operation

/**
 * # Startup metrics
 *
 * Publishes the `application.startup.duration` gauge — wall-clock millis from
 * JVM start (via [java.lang.management.RuntimeMXBean.getStartTime]) to the
 * moment the event fires, tagged `server=ratpack`.
 */
internal class StartupMetricsBinder @Inject constructor(
    private val registry: PrometheusMeterRegistry,
) : ExecEvent.ExecEventListener {

    /**
     * Read once, when the binder is constructed.
     */
    val startMillis = ManagementFactory.getRuntimeMXBean().startTime

    override fun operationFor(execEvent: ExecEvent): Operation = Operation.of {
        recordStartupDuration()
    }

    private fun recordStartupDuration() {
        // For example, JVM start 1000 and event at 4500 give 3500 ms.
        val startUpDuration: Long = System.currentTimeMillis() - startMillis
        // The lambda returns the captured value, so the gauge reports a fixed duration and never
        // updates.
        TimeGauge.builder("application.startup.duration", { startUpDuration }, TimeUnit.MILLISECONDS)
            .description("Startup time")
            .tag("server", "ratpack")
            .register(registry)
    }
}
