/*
 * Builds the scan events for file transfer batches: a started event when a batch opens and a
 * finished event carrying the batch's transfers.
 */
package com.torronix.scan.plugin.internal.filetransfer;

import com.torronix.scan.plugin.internal.events.ScanEvent;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.List;

public interface FileTransferEventFactory {

    /**
     * Also carries the executor id that the output batch belongs to.
     */
    ScanEvent createOutputStarted(Timestamp startupTimestamp, long batchId, long executorId);

    ScanEvent createInputFinished(Timestamp shutdownTimestamp, List<FileTransfer> fileTransfers, long batchId);

    ScanEvent createInputStarted(Timestamp startupTimestamp, long batchId);

    ScanEvent createOutputFinished(Timestamp shutdownTimestamp, List<FileTransfer> fileTransfers, long batchId);

}
