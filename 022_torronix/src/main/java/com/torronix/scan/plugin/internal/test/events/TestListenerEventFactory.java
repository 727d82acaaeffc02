/*
 * Implements FileTransferEventFactory by building the four event types of this package, which
 * FileTransferEventListener later recognises by class. Each method only forwards its arguments to
 * the matching package-private constructor.
 */
package com.torronix.scan.plugin.internal.test.events;

import com.torronix.scan.plugin.internal.event.ListenerEvent;
import com.torronix.scan.plugin.internal.event.transfer.FileTransfer;
import com.torronix.scan.plugin.internal.event.transfer.FileTransferEventFactory;

import java.util.List;

public class TestListenerEventFactory implements FileTransferEventFactory {

    @Override
    public ListenerEvent newOutputBatchStarted(long eventTime, long batchId, long executorId) {
        // Arguments pass straight through in the same order, batch id then executor id.
        return new OutputFileTransferStartedEvent(eventTime, batchId, executorId);
    }

    @Override
    public ListenerEvent newOutputBatchFinished(long eventTime, List<FileTransfer> fileTransfers, long batchId) {
        // Files and batch id are forwarded unchanged, and the input variants below follow the same
        // pattern.
        return new OutputFileTransferFinishedEvent(eventTime, fileTransfers, batchId);
    }

    @Override
    public ListenerEvent newInputBatchStarted(long eventTime, long batchId) {
        return new InputFileTransferStartedEvent(eventTime, batchId);
    }

    @Override
    public ListenerEvent newInputBatchFinished(long eventTime, List<FileTransfer> fileTransfers, long batchId) {
        return new InputFileTransferFinishedEvent(eventTime, fileTransfers, batchId);
    }

}
