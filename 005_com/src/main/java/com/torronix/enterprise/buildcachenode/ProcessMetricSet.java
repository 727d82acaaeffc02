/*
 * Exposes system and process CPU load as gauges, read from the com.sun.management operating system
 * bean each time a gauge is read.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.Gauge;
import com.codahale.metrics.Metric;
import com.codahale.metrics.MetricSet;
import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.Map;

class ProcessMetricSet implements MetricSet {

    /**
     * The cast throws ClassCastException if the platform bean is not the com.sun.management type.
     */
    private final OperatingSystemMXBean osMxBean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();

    /**
     * The registrar argument is not used.
     */
    ProcessMetricSet(final MetricSetRegistrar ignored) { }

    @Override
    public Map<String, Metric> getMetrics() {
        // Returns a new map on each call.
        Map<String, Metric> metricMap = new HashMap<>();
        metricMap.put("cpu.load.system", (Gauge<Double>) osMxBean::getCpuLoad);
        metricMap.put("cpu.load.process", (Gauge<Double>) osMxBean::getProcessCpuLoad);
        return metricMap;
    }

}
