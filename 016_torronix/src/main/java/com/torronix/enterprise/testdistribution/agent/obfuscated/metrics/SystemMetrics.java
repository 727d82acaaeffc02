/*
 * Reads the processor count, CPU load and physical memory sizes from the JDK's extended
 * operating-system bean. It serves as both the CPU source and the memory source for the checks.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.metrics;

import com.torronix.enterprise.java.storage.StorageSize;
import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.util.Optional;

public class SystemMetrics implements CpuMetrics, MemoryMetrics {

    private final OperatingSystemMXBean osBean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();

    @Override
    public int processorCount() {
        return osBean.getAvailableProcessors();
    }

    @Override
    public Optional<Double> cpuLoad() {
        double cpuLoad = osBean.getCpuLoad();
        // The bean reports a negative value when load is unavailable. That becomes an empty
        // Optional, which makes the CPU check skip the sample.
        if (cpuLoad < 0) {
            return Optional.empty();
        }
        return Optional.of(cpuLoad);
    }

    @Override
    public StorageSize totalMemory() {
        return StorageSize.ofBytes(osBean.getTotalMemorySize());
    }

    @Override
    public StorageSize freeMemory() {
        return StorageSize.ofBytes(osBean.getFreeMemorySize());
    }
}
