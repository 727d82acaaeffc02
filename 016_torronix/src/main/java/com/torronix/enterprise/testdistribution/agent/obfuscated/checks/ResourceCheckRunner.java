/*
 * Runs the CPU, memory and disk checks in that order each time run() is called. One SystemMetrics
 * instance serves as the source for both the CPU and memory checks.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.checks;

import com.torronix.enterprise.testdistribution.agent.obfuscated.metrics.SystemMetrics;

import java.time.Clock;
import java.util.List;

/**
 * Runs all resource checks.
 */
public class ResourceCheckRunner implements Runnable {

    private final List<ResourceCheck> checks;

    public ResourceCheckRunner(SystemMetrics systemMetrics, Clock clock) {
        this.checks = List.of(
            new CpuLoadCheck(systemMetrics, clock),
            new MemoryCheck(systemMetrics),
            new DiskSpaceCheck());
    }

    @Override
    public void run() {
        // An exception from one check skips the remaining checks for that run.
        checks.forEach(ResourceCheck::check);
    }
}
