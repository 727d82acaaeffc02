/*
 * Marks the start of an input file-transfer batch, holding only its batch id beside the inherited
 * event time; the listener publishes it as TestInputFileTransferBatchStarted_1_0.
 */
package com.torronix.scan.plugin.internal.test.events;

public class InputFileTransferStartedEvent extends TestListenerEvent {
    private final long batchId;

    InputFileTransferStartedEvent(long eventTime, long batchId) {
        super(eventTime);
        this.batchId = batchId;
    }

    long getBatchId() {
        return batchId;
    }

    @Override
    public String toString() {
        return "InputFileBatchTransferStartedEvent{" +
                "batchId=" + batchId +
                ", eventTime=" + eventTime +
                '}';
    }
}
