/*
 * Turns file-transfer listener events for one test task into scan events. Each incoming object is
 * cast to ListenerEvent and checked to be a TestListenerEvent. Its millisecond time is then
 * converted through the EventClock, and the event is dispatched by concrete type to a publisher
 * that builds the matching batch started or finished event tagged with the task id. Finished
 * events also turn each FileTransfer into a TestFileTransfer_1_0 through the FileRefFactory. Any
 * other event type raises IllegalStateException.
 */
package com.torronix.scan.plugin.internal.test.events;

import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestFileTransfer_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestInputFileTransferBatchFinished_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestInputFileTransferBatchStarted_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestOutputFileTransferBatchFinished_1_0;
import com.torronix.scan.eventmodel.gradle.testdistribution.TestOutputFileTransferBatchStarted_1_0;
import com.torronix.scan.plugin.internal.capture.fileref.FileRefFactory;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.ListenerEvent;
import com.torronix.scan.plugin.internal.event.time.EventClock;
import com.torronix.scan.plugin.internal.event.time.EventContext;
import com.torronix.scan.plugin.internal.event.transfer.FileTransfer;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Implements the raw Consumer type, so accept receives Object and must cast.
 */
public final class FileTransferEventListener implements Consumer {

    private final EventSink eventSink;
    private final EventClock eventClock;
    private final FileRefFactory fileRefFactory;
    /**
     * Id of the task whose transfers are reported; it is stamped into every published event.
     */
    private final long taskId;

    public FileTransferEventListener(EventSink eventSink, EventClock eventClock, FileRefFactory fileRefFactory, long taskId) {
        this.eventSink = eventSink;
        this.eventClock = eventClock;
        this.fileRefFactory = fileRefFactory;
        this.taskId = taskId;
    }

    /**
     * A TestListenerEvent of an unlisted subclass and a non-test event both end in
     * throwUnknownEvent, through the inner and outer else branches.
     */
    public void onEvent(ListenerEvent event) {
        if (event instanceof TestListenerEvent) {
            // The timestamp is computed before dispatch, even for an event that is then rejected.
            EventContext timestamp = toTimestamp(((TestListenerEvent) event).eventTime);
            if (event instanceof InputFileTransferStartedEvent) {
                publishInputStarted(timestamp, (InputFileTransferStartedEvent) event);
            } else if (event instanceof InputFileTransferFinishedEvent) {
                publishInputFinished(timestamp, (InputFileTransferFinishedEvent) event);
            } else if (event instanceof OutputFileTransferStartedEvent) {
                publishOutputStarted(timestamp, (OutputFileTransferStartedEvent) event);
            } else if (event instanceof OutputFileTransferFinishedEvent) {
                publishOutputFinished(timestamp, (OutputFileTransferFinishedEvent) event);
            } else {
                throwUnknownEvent(event);
            }
        } else {
            throwUnknownEvent(event);
        }
    }

    private static void throwUnknownEvent(ListenerEvent event) {
        // The message names the runtime class for both rejection paths, including inputs that are
        // not TestListenerEvents.
        throw new IllegalStateException("Unknown TestListenerEvent implementation: " + event.getClass());
    }

    private EventContext toTimestamp(long milliseconds) {
        // Example: an eventTime of 1500 becomes eventClock.contextAt(1500); the clock decides how
        // milliseconds map to the context.
        return eventClock.contextAt(milliseconds);
    }

    private void publishInputStarted(EventContext timestamp, InputFileTransferStartedEvent event) {
        eventSink.publish(timestamp,
                new TestInputFileTransferBatchStarted_1_0(
                        taskId,
                        event.getBatchId()));
    }

    private void publishInputFinished(EventContext timestamp, InputFileTransferFinishedEvent event) {
        List<TestFileTransfer_1_0> fileTransfers = toFileTransfers(event.getFileTransfers());
        eventSink.publish(timestamp,
                new TestInputFileTransferBatchFinished_1_0(
                        taskId,
                        event.getBatchId(),
                        fileTransfers));
    }

    /**
     * Only output-start events carry an executor id; input events have none.
     */
    private void publishOutputStarted(EventContext timestamp, OutputFileTransferStartedEvent event) {
        eventSink.publish(timestamp,
                new TestOutputFileTransferBatchStarted_1_0(
                        taskId,
                        event.getBatchId(),
                        event.getExecutorId()));
    }

    private void publishOutputFinished(EventContext timestamp, OutputFileTransferFinishedEvent event) {
        List<TestFileTransfer_1_0> fileTransfers = toFileTransfers(event.getFileTransfers());
        eventSink.publish(timestamp,
                new TestOutputFileTransferBatchFinished_1_0(
                        taskId,
                        event.getBatchId(),
                        fileTransfers));
    }

    /**
     * Keeps input order and yields one TestFileTransfer_1_0 per FileTransfer, so an empty list
     * gives an empty list. The factory result is cast to FileRef_1_0, which throws
     * ClassCastException if toEventModel returns another type.
     */
    private List<TestFileTransfer_1_0> toFileTransfers(List<FileTransfer> fileTransfers) {
        return fileTransfers.stream()
                .map(fileTransfer -> new TestFileTransfer_1_0((FileRef_1_0) fileRefFactory.create(fileTransfer.getFile()).toEventModel(), fileTransfer.getSize(), fileTransfer.getDuration()))
                .collect(Collectors.toList());
    }

    @Override
    public void accept(Object event) {
        // A non-ListenerEvent argument throws ClassCastException here, before the type checks in
        // onEvent run.
        onEvent((ListenerEvent) event);
    }
}
