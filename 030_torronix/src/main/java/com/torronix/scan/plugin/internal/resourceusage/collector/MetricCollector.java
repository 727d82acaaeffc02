/*
 * Defines a sampler: it is initialized with a user data capturer and a start timestamp, writes its
 * readings into Samples at a slot index, and reports a name and a category.
 */
package com.torronix.scan.plugin.internal.resourceusage.collector;

import com.torronix.scan.plugin.internal.capture.userdata.UserDataCapturer;
import com.torronix.scan.plugin.internal.time.clock.Timestamp;
import com.torronix.scan.plugin.internal.resourceusage2.ResourceUsageCollector.Samples;

public interface MetricCollector {
    void initialize(UserDataCapturer userDataCapturer, Timestamp startTimestamp);
    void collect(Samples samples, int index);
    String getMetricName();
    CollectorStats getCategory();
}
