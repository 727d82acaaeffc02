/*
 * Carries the time, batch id and transferred files for a finished output batch;
 * FileTransferEventListener publishes it as TestOutputFileTransferBatchFinished_1_0 without an
 * executor id.
 */
package com.torronix.scan.plugin.internal.test.events;

import com.torronix.scan.plugin.internal.event.transfer.FileTransfer;

import java.util.List;

public class OutputFileTransferFinishedEvent extends TestListenerEvent {
    private final List<FileTransfer> fileTransfers;
    private final long batchId;

    /**
     * Parameter order is time, files, batch id, matching
     * TestListenerEventFactory.newOutputBatchFinished; the list reference is kept, not copied.
     */
    OutputFileTransferFinishedEvent(long eventTime, List<FileTransfer> fileTransfers, long batchId) {
        super(eventTime);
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
        return "OutputFileBatchTransferFinishedEvent{" +
                "fileTransfers=" + fileTransfers +
                ", batchId=" + batchId +
                ", eventTime=" + eventTime +
                '}';
    }
}
