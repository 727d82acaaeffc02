/*
 * Groups file transfers into batches, sending a started event when a batch opens and a finished
 * event with its transfers when it closes. Input transfers share one current batch, while output
 * transfers get one batch per executor id. A batch closes in three ways: a new transfer starts
 * after it sat idle with no open transfers past the timeout, its executor is released, or, for the
 * input batch, flush runs. One counter supplies ids for both kinds.
 */
package com.torronix.scan.plugin.internal.filetransfer;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.plugin.internal.events.ScanEvent;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class FileTransferRecorder {

    /**
     * Idle gap after which a batch with no open transfers is closed when the next transfer starts.
     * It is compared with what durationBetween returns.
     */
    public static final long BATCH_TIMEOUT_MILLIS = Duration.ofSeconds(10).toMillis();

    private final FileTransferEventFactory eventFactory;
    private final Consumer<ScanEvent> eventSink;

    /**
     * Shared by input and output batches, so ids are unique across both, start at 0 and rise by
     * one for each batch opened.
     */
    private long nextBatchId = 0L;

    private Batch currentInputBatch;
    private final Map<Long, Batch> outputBatches = new HashMap<>();

    public FileTransferRecorder(FileTransferEventFactory fileTransferEventFactory, Consumer<ScanEvent> eventSink) {
        this.eventFactory = fileTransferEventFactory;
        this.eventSink = eventSink;
    }

    /**
     * @param timestamp Timestamp of the beginning of the file transfer
     */
    public void startInputTransfer(Path file, Timestamp timestamp) {
        if (currentInputBatch == null) {
            startInputBatch(timestamp);
        } else if (currentInputBatch.isExpired(timestamp)) {
            // The old batch's finished event, built with createInputFinished, goes out before the
            // new batch's started event.
            reportOutputFinished(currentInputBatch);
            startInputBatch(timestamp);
        }
        currentInputBatch.startTransfer(file, timestamp);
    }

    /**
     * @param timestamp Timestamp of the end of the file transfer
     */
    public void finishInputTransfer(Path file, Timestamp timestamp, long size) {
        // Rejects a finish before any input transfer has started or after flush.
        Preconditions.checkState(currentInputBatch != null, () -> "No active input batch");
        currentInputBatch.finishTransfer(file, timestamp, size);
    }

    private void startInputBatch(Timestamp lastTransferTime) {
        currentInputBatch = new Batch(nextBatchId(), lastTransferTime);
        reportInputStarted(lastTransferTime, currentInputBatch);
    }

    private long nextBatchId() {
        return nextBatchId++;
    }


    /**
     * @param timestamp Timestamp of the beginning of the file transfer
     */
    public void startOutputTransfer(Path file, Timestamp timestamp, long executorId) {
        Batch batch = outputBatches.get(executorId);
        if (batch == null) {
            batch = startOutputBatch(timestamp, executorId);
        } else if (batch.isExpired(timestamp)) {
            // The expired batch is reported with no release time, so its last transfer time
            // becomes its finish time.
            finishInputBatch(batch);
            batch = startOutputBatch(timestamp, executorId);
        }
        batch.startTransfer(file, timestamp);
    }

    /**
     * @param timestamp Timestamp of the end of the file transfer
     */
    public void finishOutputTransfer(Path file, Timestamp timestamp, long size, long executorId) {
        Batch batch = outputBatches.get(executorId);
        // Fails when this executor id has no open output batch: either none was started, or it was
        // already released.
        Preconditions.checkState(batch != null, () -> "No matching output batch for executorId " + executorId + " found");
        batch.finishTransfer(file, timestamp, size);
    }

    private Batch startOutputBatch(Timestamp lastTransferTime, long executorId) {
        Batch batch = new Batch(nextBatchId(), lastTransferTime);
        outputBatches.put(executorId, batch);
        reportOutputStarted(lastTransferTime, batch, executorId);
        return batch;
    }

    private void reportOutputStarted(Timestamp lastTransferTime, Batch batch, long executorId) {
        ScanEvent event = eventFactory.createOutputStarted(lastTransferTime, batch.batchId, executorId);
        eventSink.accept(event);
    }

    private void finishInputBatch(Batch batch) {
        reportInputFinished(null, batch);
    }

    /**
     * @param executorReleasedAt optional timestamp of the executor release; used as the finish time
     *                           when it is earlier than the batch's last known timestamp
     * @param batch              batch to finish
     */
    private void reportInputFinished(Timestamp executorReleasedAt, Batch batch) {
        // The release time wins only when it is earlier than the batch's last timestamp. For
        // example, with lastTimestamp 500, a release at 400 gives 400 and a release at 600 gives
        // 500. A null release always gives lastTimestamp.
        Timestamp finishedAt = (executorReleasedAt != null && durationBetween(batch.lastTimestamp, executorReleasedAt) < 0) ? executorReleasedAt : batch.lastTimestamp;
        ScanEvent event = eventFactory.createOutputFinished(finishedAt, batch.getTransfers(), batch.batchId);
        eventSink.accept(event);
    }

    private void reportInputStarted(Timestamp lastTransferTime, Batch batch) {
        ScanEvent event = eventFactory.createInputStarted(lastTransferTime, batch.batchId);
        eventSink.accept(event);
    }

    private void reportOutputFinished(Batch batch) {
        ScanEvent event = eventFactory.createInputFinished(batch.lastTimestamp, batch.getTransfers(), batch.batchId);
        eventSink.accept(event);
    }

    public void executorReleased(Timestamp releasedAt, long executorId) {
        // Removing the batch means any later output transfer for this id opens a new batch.
        Batch batch = outputBatches.remove(executorId);
        if (batch != null) {
            reportInputFinished(releasedAt, batch);
        }
    }


    public void flush() {
        if (currentInputBatch != null) {
            reportOutputFinished(currentInputBatch);
        }
        currentInputBatch = null;
        // Output batches must already be closed through executorReleased, since they are not
        // reported here.
        Preconditions.checkState(outputBatches.isEmpty(), () -> "All output file transfer batches should be reported by the time the task/goal completes");
    }


    /**
     * Holds one batch: start times of open transfers keyed by path, finished transfers in finish
     * order, and the time of the last finish, which begins as the batch start.
     */
    private static class Batch {

        private final List<FileTransfer> transfers = new ArrayList<>(1);
        private final Map<Path, Timestamp> startTimes = new HashMap<>();
        private final long batchId;

        private Timestamp lastTimestamp;

        private Batch(long batchId, Timestamp startTime) {
            this.batchId = batchId;
            this.lastTimestamp = startTime;
        }

        void startTransfer(Path file, Timestamp instant) {
            // A path may have only one open transfer in a batch at a time.
            Preconditions.checkState(!startTimes.containsKey(file), () -> "File transfer already started: " + file);
            startTimes.put(file, instant);
        }

        void finishTransfer(Path file, Timestamp timestamp, long size) {
            Timestamp startTime = startTimes.remove(file);
            Preconditions.checkState(startTime != null, () -> "File transfer not started: " + file);
            transfers.add(new FileTransfer(file, durationBetween(startTime, timestamp), size));
            // Only finishes move lastTimestamp, so expiry counts from the last completed transfer,
            // or from the batch start when none has finished.
            lastTimestamp = timestamp;
        }

        boolean isExpired(Timestamp timestamp) {
            // A batch with an open transfer never expires. With normalized times, a last finish at
            // 1000 and a new start at 12000 give 11000, above 10000, so the batch expires.
            return hasNoActiveTransfers() && durationBetween(lastTimestamp, timestamp) > BATCH_TIMEOUT_MILLIS;
        }

        boolean hasNoActiveTransfers() {
            return startTimes.isEmpty();
        }

        List<FileTransfer> getTransfers() {
            // The list itself is returned, so the finished event gets this batch's own list.
            return transfers;
        }

    }

    // Prefers actual times when both timestamps have one
    private static long durationBetween(Timestamp start, Timestamp finish) {
        // If either actual value is null, both normalized values are used; for example, normalized
        // 100 and 250 give 150.
        if (start.actual != null && finish.actual != null) {
            return finish.actual - start.actual;
        } else {
            return finish.normalized - start.normalized;
        }
    }

}
