/*
 * Runs JVM memory monitoring across the service lifecycle and exposes it as gauges and health
 * checks. onStart creates the monitor and registers two percentage gauges. healthChecks reads the
 * same monitor and turns each figure into a check against a configured percentage. onStop closes
 * the monitor and clears it, so no health checks are returned before the first start or after a
 * stop.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableList;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.torronix.ratpack.memmon.JvmMemoryMonitoringConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.util.Collection;
import java.util.Optional;
import java.util.function.DoubleSupplier;

import ratpack.exec.Promise;
import ratpack.health.HealthCheck;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

@Singleton
@SuppressFBWarnings(value = "SECFSM", justification = "String format parameters are local only.")
final class MemoryMonitoringService implements TrackerService, HealthCheckProvider {

    static final String GC_HEAP_PRESSURE_CHECK = "JvmGcHeapPressure";
    static final String LOW_POOL_MEMORY_CHECK = "JvmLowPoolMemory";

    private final JvmMemoryMonitoringConfig config;
    private final Provider<MemoryMonitor> monitorProvider;
    private final PrometheusMeterRegistry meterRegistry;

    /**
     * Volatile because it is set in onStart and onStop and read by health checks on other threads;
     * null outside the running period.
     */
    @Nullable
    private volatile MemoryMonitor monitor;

    @Inject
    MemoryMonitoringService(
        JvmMemoryMonitoringConfig config, Provider<MemoryMonitor> monitorProvider, PrometheusMeterRegistry prometheusMeterRegistry
    ) {
        this.config = config;
        this.monitorProvider = monitorProvider;
        this.meterRegistry = prometheusMeterRegistry;
    }

    @Override
    public void onStart(StartEvent event) {
        this.monitor = monitorProvider.get();
        // The gauges report percentages; for example, an overhead of 0.05 shows as 5.
        Gauge.builder("memmon.gcOverhead", monitor, mon -> mon.getGcOverhead() * 100)
            .register(meterRegistry);
        Gauge.builder("memmon.oldGenPoolUsedAfterGc", monitor, mon -> mon.getOldGenUsageAfterGc() * 100)
            .register(meterRegistry);
    }

    @Override
    public void onStop(StopEvent event) {
        // Closing detaches the GC listeners; a second stop finds null and does nothing.
        Optional.ofNullable(monitor).ifPresent(MemoryMonitor::close);
        monitor = null;
    }

    @Override
    public Collection<HealthCheck> healthChecks() {
        // Checks are built on each call from the current monitor; with no monitor, an empty list
        // is returned.
        return Optional.ofNullable(monitor)
            .map(mon ->
                ImmutableList.of(
                    createHealthCheck(GC_HEAP_PRESSURE_CHECK,
                        config.gcOverheadThresholdPercentage,
                        "GC overhead at %d%%", mon::getGcOverhead),
                    createHealthCheck(LOW_POOL_MEMORY_CHECK,
                        config.lowPoolMemoryThresholdPercentage,
                        "Old gen pool memory after last GC at %d%%", mon::getOldGenUsageAfterGc)
                )
            ).orElse(ImmutableList.of());
    }

    private static HealthCheck createHealthCheck(String name, int percentageThreshold, String messageFormat, DoubleSupplier value) {
        return HealthCheck.of(name, context -> {
            // Truncates toward zero, so 0.129 gives 12; a NaN reading casts to 0.
            int percent = (int) (value.getAsDouble() * 100d);
            String message = String.format(messageFormat, percent);
            // Healthy only when strictly below the threshold: with a threshold of 12, 12% is
            // unhealthy and 11% is healthy.
            return Promise.value(percent < percentageThreshold ? HealthCheck.Result.healthy(message) : HealthCheck.Result.unhealthy(message));
        });
    }

}
