/*
 * Routes a partition's test events to a PartitionEventListener, pairing every event with the one
 * partition descriptor fixed at construction; PartitionRun builds one of these per run.
 */
package com.torronix.enterprise.distribution.executors;

import com.torronix.enterprise.testdistribution.testexecutor.TestExecutionListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutput;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionFinishedEvent;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionProgressEvent;

/**
 * Adapts TestExecutionListener callbacks to PartitionEventListener by attaching this fixed partition
 * descriptor to every event.
 */
public class PartitionEventForwarder implements TestExecutionListener {

    /**
     * Fixed for the forwarder's lifetime, so every event it passes on names the same partition and
     * executor.
     */
    private final TestPartitionDescriptor partition;
    private final PartitionEventListener listener;

    public PartitionEventForwarder(TestPartitionDescriptor partition, PartitionEventListener listener) {
        this.partition = partition;
        this.listener = listener;
    }

    /**
     * This overload and the finished-event one are not TestExecutionListener methods. They can only be
     * reached through this concrete type.
     */
    public void forwardEvent(PartitionProgressEvent progressEvent) {
        listener.onEvent(partition, progressEvent);
    }

    @Override
    public void onEvent(TestEvent testProcessorReadyEvent) {
        listener.onEvent(partition, testProcessorReadyEvent);
    }

    @Override
    public void onEvent(TestOutput workerLeftEvent) {
        listener.onEvent(partition, workerLeftEvent);
    }

    @Override
    public void onEvent(TestFinishedEvent testEvent) {
        listener.onEvent(partition, testEvent);
    }

    /**
     * Final-event counterpart of the progress forwardEvent, delivered to the listener's
     * PartitionFinishedEvent overload.
     */
    public void forwardEvent(PartitionFinishedEvent testFinishedEvent) {
        listener.onEvent(partition, testFinishedEvent);
    }

}
