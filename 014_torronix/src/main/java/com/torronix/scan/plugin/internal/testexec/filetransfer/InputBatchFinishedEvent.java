/*
 * Records that a batch of input file transfers has finished, with the transfers and the batch id.
 * FileTransferEventSink resolves each transfer's path into a file reference when publishing.
 */
package com.torronix.scan.plugin.internal.testexec.filetransfer;

import com.torronix.scan.plugin.internal.filetransfer.FileTransfer;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.List;

public class InputBatchFinishedEvent extends FileTransferEvent {
    private final List<FileTransfer> fileTransfers;
    private final long batchId;

    /**
     * The list comes before the batch id, matching the call in FileTransferEventFactory.
     */
    InputBatchFinishedEvent(Timestamp eventTime, List<FileTransfer> fileTransfers, long batchId) {
        super(eventTime);
        // The list reference is stored as given, so later changes made through the caller's list
        // show here.
        this.fileTransfers = fileTransfers;
        this.batchId = batchId;
    }

    List<FileTransfer> getFileTransfers() {
        return fileTransfers;
    }

    long getBatchId() {
        return batchId;
    }

    @Override
    public String toString() {
        return "InputFileBatchTransferFinishedEvent{" +
            "fileTransfers=" + fileTransfers +
            ", batchId=" + batchId +
            ", eventTime=" + eventTime +
            '}';
    }
}
