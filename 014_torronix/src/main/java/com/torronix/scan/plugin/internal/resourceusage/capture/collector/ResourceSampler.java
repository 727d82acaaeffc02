package com.torronix.scan.plugin.internal.resourceusage.capture.collector;

import com.torronix.scan.plugin.internal.resourceusage.ResourceUsageResult.Aggregates;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.userdata.UserDataCapturer;

/**
 * captureIndex selects the slot in the aggregates that one sample fills.
 */
public interface ResourceSampler {
    void sample(Aggregates aggregates, int captureIndex);

    /**
     * Returns the update task of this sampler.
     *
     * @return the collector
     */
    Collector getUpdateTask();

    /**
     * Returns the name of this collected statistics.
     *
     * @return statistics name
     */
    String getName();

    /**
     * Configures the sampler.
     */
    void configure(UserDataCapturer userDataCapturer, Timestamp timestamp);
}
