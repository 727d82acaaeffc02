/*
 * Records the start of an output transfer batch and, unlike the other batch events, which executor
 * it belongs to.
 */
package com.torronix.scan.plugin.internal.testexec.filetransfer;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public class OutputBatchStartedEvent extends FileTransferEvent {
    private final long executorId;
    private final long batchId;

    /**
     * The batch id comes before the executor id, the reverse of the field declaration order.
     */
    OutputBatchStartedEvent(Timestamp eventTime, long batchId, long executorId) {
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
