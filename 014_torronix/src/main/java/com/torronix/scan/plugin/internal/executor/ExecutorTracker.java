/*
 * Turns executor start and finish notifications into scan events, holding back each finish until
 * the same descriptor starts again or finishAll runs. markFinished only records a time. The finish
 * event is sent, the id released and the file transfer recorder told later, in executorStarted or
 * finishAll.
 */
package com.torronix.scan.plugin.internal.executor;

import com.torronix.scan.plugin.internal.filetransfer.FileTransferRecorder;
import com.torronix.scan.plugin.internal.events.ScanEvent;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

public class ExecutorTracker<DESC> {

    private final ExecutorEventFactory<DESC> eventFactory;
    private final Consumer<ScanEvent> eventSink;
    private final ExecutorIdStore<DESC> executorIdStore;
    private final FileTransferRecorder fileTransferRecorder;

    // value is last known event timestamp
    private final Map<DESC, Timestamp> pendingTimestamps = new HashMap<>();

    public ExecutorTracker(ExecutorEventFactory<DESC> eventFactory, Consumer<ScanEvent> eventSink, ExecutorIdStore<DESC> testExecutorIdStore, FileTransferRecorder fileTransferRecorder) {
        this.eventFactory = eventFactory;
        this.eventSink = eventSink;
        this.executorIdStore = testExecutorIdStore;
        this.fileTransferRecorder = fileTransferRecorder;
    }

    public void executorStarted(Timestamp timestamp, DESC executorDescriptor) {
        // If a descriptor starts while still tracked, its earlier run is first reported finished,
        // at its marked time or else at this new start time.
        if (pendingTimestamps.containsKey(executorDescriptor)) {
            reportFinished(pickFirstNonNull(pendingTimestamps.remove(executorDescriptor), timestamp), executorDescriptor);
        }
        pendingTimestamps.put(executorDescriptor, null);
        long executorId = executorIdStore.acquireId(executorDescriptor);
        eventSink.accept(eventFactory.createEvent(timestamp, executorId, executorDescriptor));
    }

    public void markFinished(Timestamp timestamp, DESC executorDescriptor) {
        pendingTimestamps.put(executorDescriptor, timestamp);
    }

    public void finishAll(Timestamp timestamp) {
        pendingTimestamps.forEach((executorDescriptor, pendingTimestamp) -> reportFinished(pickFirstNonNull(pendingTimestamp, timestamp), executorDescriptor));
        pendingTimestamps.clear();
    }

    private void reportFinished(Timestamp timestamp, DESC executorDescriptor) {
        // The id returned by releaseId is used for both the recorder call and the event, even when
        // this release disposes it.
        long executorId = executorIdStore.releaseId(executorDescriptor);
        fileTransferRecorder.executorReleased(timestamp, executorId);
        eventSink.accept(eventFactory.createEvent(timestamp, executorId));
    }

    private static Timestamp pickFirstNonNull(Timestamp a, Timestamp b) {
        // Throws NullPointerException only when both arguments are null.
        return a == null ? Objects.requireNonNull(b) : Objects.requireNonNull(a);
    }

}
