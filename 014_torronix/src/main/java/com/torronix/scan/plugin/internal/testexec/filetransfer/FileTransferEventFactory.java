/*
 * Builds file transfer batch scan events for test inputs and outputs, with started and finished
 * events for each direction. Only the output start event records an executor id. Finished events
 * take the transfer list and batch id.
 */
package com.torronix.scan.plugin.internal.testexec.filetransfer;

import com.torronix.scan.plugin.internal.events.ScanEvent;
import com.torronix.scan.plugin.internal.filetransfer.FileTransfer;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.List;

/**
 * Fully qualified because the implemented interface shares this class's simple name.
 */
public class FileTransferEventFactory implements com.torronix.scan.plugin.internal.events.filetransfer.FileTransferEventFactory {
    @Override
    public ScanEvent createOutputStarted(Timestamp timestamp, long batchId, long executorId) {
        // Arguments are passed in the same order as the event constructor expects, with batchId
        // before executorId.
        return new OutputBatchStartedEvent(timestamp, batchId, executorId);
    }

    @Override
    public ScanEvent createOutputFinished(Timestamp timestamp, List<FileTransfer> fileTransfers, long batchId) {
        // The finished event constructors take the transfer list before the batch id, a different
        // order from the factory's parameters.
        return new OutputBatchFinishedEvent(timestamp, fileTransfers, batchId);
    }

    @Override
    public ScanEvent createInputStarted(Timestamp timestamp, long batchId) {
        return new InputBatchStartedEvent(timestamp, batchId);
    }

    @Override
    public ScanEvent createInputFinished(Timestamp timestamp, List<FileTransfer> fileTransfers, long batchId) {
        return new InputBatchFinishedEvent(timestamp, fileTransfers, batchId);
    }
}
