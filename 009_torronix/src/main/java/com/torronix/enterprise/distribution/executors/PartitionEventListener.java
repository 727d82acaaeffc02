/*
 * Receives events tagged with the partition they came from, one overload per event type: progress,
 * test events, output, test finishes and whole-partition finishes.
 */
package com.torronix.enterprise.distribution.executors;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutput;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionFinishedEvent;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionProgressEvent;

public interface PartitionEventListener {

    /**
     * Overloads are chosen at compile time from the argument's static type, so callers must hold
     * each event under one of these five types.
     */
    void onEvent(TestPartitionDescriptor partition, PartitionProgressEvent event);
    void onEvent(TestPartitionDescriptor partition, TestEvent event);
    void onEvent(TestPartitionDescriptor partition, TestOutput event);
    void onEvent(TestPartitionDescriptor partition, TestFinishedEvent event);
    void onEvent(TestPartitionDescriptor partition, PartitionFinishedEvent event);

}
