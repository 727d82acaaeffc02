package com.torronix.enterprise.distribution.executors;

import com.torronix.enterprise.testing.api.TestEventListener;
import com.torronix.enterprise.testing.api.protocol.messages.TestProcessorReadyEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testing.api.protocol.messages.WorkerLeftEvent;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionFinishedEvent;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionProgressEvent;

/**
 * Adapts TestEventListener callbacks to PartitionEventListener by attaching this fixed partition
 * descriptor to every event.
 */
public class PartitionEventForwarder implements TestEventListener {

    private final TestPartitionDescriptor partition;
    private final PartitionEventListener listener;

    public PartitionEventForwarder(TestPartitionDescriptor partition, PartitionEventListener listener) {
        this.partition = partition;
        this.listener = listener;
    }

    /**
     * This overload and the finished-event one are not TestEventListener methods. They can only be
     * reached through this concrete type.
     */
    public void forwardEvent(PartitionProgressEvent progressEvent) {
        listener.onEvent(partition, progressEvent);
    }

    @Override
    public void forwardEvent(TestProcessorReadyEvent testProcessorReadyEvent) {
        listener.onEvent(partition, testProcessorReadyEvent);
    }

    @Override
    public void forwardEvent(WorkerLeftEvent workerLeftEvent) {
        listener.onEvent(partition, workerLeftEvent);
    }

    @Override
    public void forwardEvent(TestFinishedEvent testEvent) {
        listener.onEvent(partition, testEvent);
    }

    public void forwardEvent(PartitionFinishedEvent testFinishedEvent) {
        listener.onEvent(partition, testFinishedEvent);
    }

}
