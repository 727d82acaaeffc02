/*
 * Samples CPU load on each check() call and feeds it to a sustained threshold, so a warning
 * appears only after load stays above 90% for at least one minute. The first call also logs the
 * processor count and both limits once.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.checks;

import com.torronix.enterprise.testdistribution.agent.obfuscated.metrics.CpuMetrics;

import java.time.Clock;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class CpuLoadCheck extends ResourceCheck {

    private static final Logger LOG = LoggerFactory.getLogger(CpuLoadCheck.class);

    private static final String CHECK_NAME = "CPU load";

    private static final int CPU_THRESHOLD_PERCENT = 90;

    private static final Duration MAX_DURATION = Duration.ofMinutes(1);

    private final CpuMetrics cpuMetrics;

    /**
     * True only until the first check() call, whatever the load; getAndSet lets exactly one call
     * see true and log the startup line.
     */
    private final AtomicBoolean firstExceedance = new AtomicBoolean(true);

    private final Threshold threshold;

    CpuLoadCheck(CpuMetrics cpuMetrics, Clock clock) {
        this.cpuMetrics = cpuMetrics;
        this.threshold = new Threshold.SustainedThreshold(CHECK_NAME, LOG, MAX_DURATION, clock);
    }

    @Override
    void check() {
        if (firstExceedance.getAndSet(false)) {
            int processors = cpuMetrics.processorCount();
            LOG.info("CPU at startup: #cpus={}, max-load-threshold={}%, max-duration-threshold={}", processors, CPU_THRESHOLD_PERCENT, MAX_DURATION);
        }

        Optional<Double> currentLoadAsFraction = cpuMetrics.cpuLoad();
        if (currentLoadAsFraction.isEmpty()) {
            LOG.warn("Could not determine CPU load, skipping CPU load check");
            return;
        }

        // The fraction is truncated, not rounded: 0.905 gives 90, which is not above the
        // threshold, while 0.91 gives 91, which is.
        int currentLoad = (int) (currentLoadAsFraction.get() * 100);
        // The supplier defers building the description until the threshold actually logs it.
        threshold.update(currentLoad > CPU_THRESHOLD_PERCENT, () -> describeLoad(currentLoad));
    }

    private static String describeLoad(int cpuLoadAsPercentage) {
        return String.format("cpu-load=%d%%, max-load-threshold=%d%%, max-duration-threshold=%s", cpuLoadAsPercentage, CPU_THRESHOLD_PERCENT, MAX_DURATION);
    }
}
