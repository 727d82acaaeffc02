/*
 * Marks the start of an output batch on one executor; the listener copies both ids into
 * TestOutputFileTransferBatchStarted_1_0.
 */
package com.torronix.scan.plugin.internal.test.events;

public class OutputFileTransferStartedEvent extends TestListenerEvent {

    private final long executorId;
    private final long batchId;

    /**
     * Takes batchId before executorId, the reverse of the field order, so callers must keep this
     * argument order.
     */
    OutputFileTransferStartedEvent(long eventTime, long batchId, long executorId) {
        super(eventTime);
        this.batchId = batchId;
        this.executorId = executorId;
    }

    long getBatchId() {
        return batchId;
    }

    long getExecutorId() {
        return executorId;
    }

    @Override
    public String toString() {
        return "OutputFileBatchTransferStartedEvent{" +
                "executorId=" + executorId +
                ", batchId=" + batchId +
                ", eventTime=" + eventTime +
                '}';
    }
}
