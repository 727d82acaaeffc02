/*
 * Takes selection reports identified by build path, task path and task id. On the calling thread
 * it builds a task key and a timestamp, then submits the actual reporting to a worker. Successful
 * and failed finishes both go through one method. Each outcome is wrapped as the left (result) or
 * right (failure) side of an Either, then handed to the events receiver.
 */
package com.torronix.scan.plugin.internal.testselection;

import com.torronix.enterprise.testdistribution.obfuscated.selection.SelectionFailureType;
import com.torronix.enterprise.util.either.Either;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.taskevents.TaskKey;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.timestamp.TimestampSource;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.time.Duration;
import java.util.Map;

/**
 * Default implementation of {@link TestSelectionReporting}, which schedules the work on a worker.
 */
public final class TestSelectionReporter implements TestSelectionReporting {

    private final TestSelectionEvents dataStore;
    private final TimestampSource clock;
    private final Worker worker;

    public TestSelectionReporter(TestSelectionEvents dataStore, TimestampSource clock, Worker worker) {
        this.clock = clock;
        this.dataStore = dataStore;
        this.worker = worker;
    }

    @Override
    public void reportSelectionStarted(String buildPath, String taskPath, long taskId) {
        TaskKey taskKey = TaskKey.of(buildPath, taskPath, taskId);
        // Read before submitting, so the event carries the time of this call rather than the time
        // the worker runs the task.
        Timestamp timestamp = clock.now();

        worker.submit(
            () -> dataStore.reportSelectionStarted(timestamp, taskKey)
        );
    }

    @Override
    public void reportSelectionFinished(String buildPath, String taskPath, long taskId,
                                        Map<String, Integer> selected,
                                        Map<String, Integer> notSelected,
                                        Map<String, Duration> notSelectedDurations) {
        // Success goes on the left side. The three maps are passed through as given, with no copy
        // made here.
        publishSelectionOutcome(
            TaskKey.of(buildPath, taskPath, taskId),
            Either.left(new TestSelectionResult(selected, notSelected, notSelectedDurations))
        );
    }

    @Override
    public void reportSelectionFailed(String buildPath, String taskPath, long taskId,
                                      SelectionFailureType failureType, @Nullable Throwable failure) {
        // Failure goes on the right side, and the throwable may be null.
        publishSelectionOutcome(
            TaskKey.of(buildPath, taskPath, taskId),
            Either.right(new TestSelectionFailure(failureType, failure))
        );
    }

    private void publishSelectionOutcome(TaskKey taskKey, Either<TestSelectionResult, TestSelectionFailure> outcome) {
        // As in reportSelectionStarted, the time is fixed before the work is queued on the worker.
        Timestamp timestamp = clock.now();

        worker.submit(() ->
            dataStore.reportSelectionFinished(timestamp, taskKey, outcome)
        );
    }
}
