/*
 * Records that an input transfer batch started, identified only by its batch id, at the inherited
 * timestamp.
 */
package com.torronix.scan.plugin.internal.testexec.filetransfer;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public class InputBatchStartedEvent extends FileTransferEvent {
    private final long batchId;

    InputBatchStartedEvent(Timestamp eventTime, long batchId) {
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
