/*
 * Single callback target for a distributed run: besides the inherited discovery and progress
 * callbacks, it receives timestamps, discovery results, executor availability and the partitioning
 * outcome.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.execution.ExecutorAvailability;
import com.torronix.enterprise.testdistribution.launcher.DiscoveryListener;

public interface ExecutionListener extends DiscoveryListener, ExecutionProgressListener {

    void onTimestamp(TimestampEvent event);

    void onDiscovery(DiscoveryResult result);

    void onExecutionEvent(ExecutorAvailability event);

    void onResult(TestsPartitioned result);

}
