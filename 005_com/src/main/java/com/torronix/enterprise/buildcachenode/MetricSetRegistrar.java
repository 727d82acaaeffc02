/*
 * Contributor whose operation, when run, adds buffer pool, garbage collector, thread state, memory
 * and process CPU gauges to the given registry.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.jvm.BufferPoolMetricSet;
import com.codahale.metrics.jvm.GarbageCollectorMetricSet;
import com.codahale.metrics.jvm.MemoryUsageGaugeSet;
import com.codahale.metrics.jvm.ThreadStatesGaugeSet;

import java.lang.management.ManagementFactory;

import ratpack.exec.Operation;

// Registers JVM and process metrics
class MetricSetRegistrar implements MetricsContributor {

    @Override
    public Operation createOperation(MetricRegistry metricRegistry) {
        return Operation.of(() -> {
            metricRegistry.registerAll(new BufferPoolMetricSet(ManagementFactory.getPlatformMBeanServer()));
            metricRegistry.registerAll(new GarbageCollectorMetricSet());
            // Only the thread gauges get the "threads" prefix. MetricRegistry rejects names it
            // already holds, so running this operation twice on one registry throws.
            metricRegistry.registerAll("threads", new ThreadStatesGaugeSet());
            metricRegistry.registerAll(new MemoryUsageGaugeSet());
            // ProcessMetricSet ignores the argument passed here.
            metricRegistry.registerAll(new ProcessMetricSet(this));
        });
    }

}
