/*
 * Converts file transfer batch events into their event model types and sends them to the
 * EventSink, tagged with the task id. publish routes each of the four event kinds to its own
 * method and throws for anything else. Finished batches have their transfer paths resolved through
 * the FileRefCache into file references, each paired with its duration and size. Only the output
 * start event carries an executor id.
 */
package com.torronix.scan.plugin.internal.testexec.filetransfer;

import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestFileTransfer_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestInputFileTransferBatchFinished_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestInputFileTransferBatchStarted_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestOutputFileTransferBatchFinished_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestOutputFileTransferBatchStarted_1_0;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.ScanEvent;
import com.torronix.scan.plugin.internal.filetransfer.FileTransfer;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Raw Consumer so it can be passed on as a plain consumer. accept forwards to publish.
 */
public final class FileTransferEventSink implements Consumer {

    private final EventSink eventSink;
    /**
     * Used only in toFileTransfers to turn each transfer path into a file reference.
     */
    private final FileRefCache fileRefFactory;
    private final long gradleTaskId;

    public FileTransferEventSink(EventSink eventSink, FileRefCache fileRefFactory, long gradleTaskId) {
        this.eventSink = eventSink;
        this.fileRefFactory = fileRefFactory;
        this.gradleTaskId = gradleTaskId;
    }

    public void publish(ScanEvent testListenerEvent) {
        // The outer check lets the timestamp be read once before routing on the concrete type.
        if (testListenerEvent instanceof FileTransferEvent) {
            Timestamp timestamp = ((FileTransferEvent) testListenerEvent).eventTime;
            if (testListenerEvent instanceof InputBatchStartedEvent) {
                publishInputBatchStarted(timestamp, (InputBatchStartedEvent) testListenerEvent);
            } else if (testListenerEvent instanceof InputBatchFinishedEvent) {
                publishInputBatchFinished(timestamp, (InputBatchFinishedEvent) testListenerEvent);
            } else if (testListenerEvent instanceof OutputBatchStartedEvent) {
                publishOutputBatchStarted(timestamp, (OutputBatchStartedEvent) testListenerEvent);
            } else if (testListenerEvent instanceof OutputBatchFinishedEvent) {
                publishOutputBatchFinished(timestamp, (OutputBatchFinishedEvent) testListenerEvent);
            } else {
                // A FileTransferEvent subclass other than the four known kinds.
                throwUnknownEvent(testListenerEvent);
            }
        } else {
            // Not a file transfer event at all; the outcome is the same exception.
            throwUnknownEvent(testListenerEvent);
        }

    }

    /**
     * Always throws; the message names the runtime class of the event.
     */
    private static void throwUnknownEvent(ScanEvent testListenerEvent) {
        throw new IllegalStateException("Unknown TestListenerEvent implementation: " + testListenerEvent.getClass());
    }

    private void publishInputBatchStarted(Timestamp timestamp, InputBatchStartedEvent e) {
        // Input start events carry only the batch id.
        eventSink.send(timestamp, new TestInputFileTransferBatchStarted_1_0(gradleTaskId, e.getBatchId()));
    }

    private void publishInputBatchFinished(Timestamp timestamp, InputBatchFinishedEvent e) {
        List<TestFileTransfer_1_0> fileTransfers = toFileTransfers(e.getFileTransfers());
        eventSink.send(timestamp, new TestInputFileTransferBatchFinished_1_0(gradleTaskId, e.getBatchId(), fileTransfers));
    }

    private void publishOutputBatchStarted(Timestamp timestamp, OutputBatchStartedEvent e) {
        // The only outgoing event that includes an executor id.
        eventSink.send(timestamp, new TestOutputFileTransferBatchStarted_1_0(gradleTaskId, e.getBatchId(), e.getExecutorId()));
    }

    private void publishOutputBatchFinished(Timestamp timestamp, OutputBatchFinishedEvent e) {
        List<TestFileTransfer_1_0> fileTransfers = toFileTransfers(e.getFileTransfers());
        // Unlike the output start event, the output finished event carries no executor id, only
        // the batch id and the transfers.
        eventSink.send(timestamp, new TestOutputFileTransferBatchFinished_1_0(gradleTaskId, e.getBatchId(), fileTransfers));
    }

    private List<TestFileTransfer_1_0> toFileTransfers(List<FileTransfer> transfers) {
        // Resolves each path through the cache, takes the result with get() and casts it to
        // FileRef_1_0. The list keeps the source order, and an empty input yields an empty list.
        return transfers.stream().map(t -> new TestFileTransfer_1_0((FileRef_1_0) fileRefFactory.resolve(t.getPath()).get(), t.getDuration(), t.getSize())).collect(Collectors.toList());
    }

    @Override
    public void accept(Object o) {
        // The cast throws ClassCastException for a non-ScanEvent before publish's own checks run.
        publish((ScanEvent) o);
    }
}
