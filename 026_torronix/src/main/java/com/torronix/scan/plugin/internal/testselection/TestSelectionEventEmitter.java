/*
 * Turns test selection outcomes into scan events sent to the event sink, using the numeric id the
 * store gives each task key. A selection start sends one start event. A failed finish sends a
 * finished event with the failure type and an exception id. A successful finish first hands the
 * selected class counts to the task's reason listener, then sends a finished event and two events
 * per not-selected test class. A reason listener must be registered before a successful finish is
 * reported, and that path consumes it.
 */
package com.torronix.scan.plugin.internal.testselection;

import com.torronix.enterprise.util.either.Either;
import com.torronix.scan.eventmodel.gradle.pts.NotSelectedTestDurationEstimate_1_0;
import com.torronix.scan.eventmodel.gradle.pts.NotSelectedTest_1_0;
import com.torronix.scan.eventmodel.gradle.pts.TestSelectionFailureType_1;
import com.torronix.scan.eventmodel.gradle.pts.TestSelectionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.pts.TestSelectionStarted_1_0;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.taskevents.TaskKey;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.Hasher;
import com.torronix.scan.plugin.internal.hashing.IdStore;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class TestSelectionEventEmitter implements TestSelectionEvents {

    /**
     * Hashes a test class name by its string content, for the per-result id store below.
     */
    private static final Hasher<String> stringKeyFunction = (s, hasher) -> hasher.hashString(s);

    private final EventSink eventSink;
    private final IdStore<TaskKey> taskIdStore;
    private final ExceptionDataStore exceptionDataStore;

    /**
     * Holds at most one listener per task key. A successful finish removes it, while a failed one
     * leaves it for removeSelectionReasonListener.
     */
    private final Map<TaskKey, Consumer<? super Map<String, Integer>>> selectionReasonListeners = new HashMap<>();

    public TestSelectionEventEmitter(EventSink eventSink, IdStore<TaskKey> taskIdStore, ExceptionDataStore exceptionDataStore) {
        this.eventSink = eventSink;
        this.taskIdStore = taskIdStore;
        this.exceptionDataStore = exceptionDataStore;
    }

    /**
     * Emit events for span starting Test Selection annotation.
     */
    @Override
    public void reportSelectionStarted(Timestamp timestamp, TaskKey taskKey){
        // The event carries only this id from the store passed to the constructor, not the task
        // key itself.
        long taskId = taskIdStore.getId(taskKey);

        eventSink.send(
            timestamp,
            new TestSelectionStarted_1_0(taskId)
        );
    }

    /**
     * Emit events for:
     * - closing span for Test Selection annotation,
     * - not-selected tests and their estimated durations.
     */
    @Override
    public void reportSelectionFinished(Timestamp timestamp, TaskKey taskKey, Either<TestSelectionResult, TestSelectionFailure> outcome) {
        long taskId = taskIdStore.getId(taskKey);

        // The left side holds a result and the right side a failure. Only the matching publisher
        // runs.
        outcome.fold(
            success -> publishSelectionResult(timestamp, taskKey, taskId, success),
            failure -> publishSelectionFailure(timestamp, taskId, failure)
        );
    }

    @Override
    public void addSelectionReasonListener(TaskKey taskKey, Consumer<? super Map<String, Integer>> selectionReasonConsumer) {
        // putIfAbsent keeps the existing listener, so a second registration for the same key
        // throws instead of replacing the first.
        if (selectionReasonListeners.putIfAbsent(taskKey, selectionReasonConsumer) != null) {
            throw new IllegalStateException("Overlapping selection reason listeners for " + taskKey);
        }
    }

    @Override
    public void removeSelectionReasonListener(TaskKey taskKey) {
        // Needed after a failed selection, which does not consume the listener. Removing an absent
        // key does nothing.
        selectionReasonListeners.remove(taskKey);
    }

    private void publishSelectionFailure(Timestamp timestamp, long taskId, TestSelectionFailure failure){
        // The failure type is passed on by its enum name. The throwable, which may be null, is
        // turned into an id by the exception store.
        eventSink.send(
            timestamp,
            new TestSelectionFinished_1_0(taskId, TestSelectionFailureType_1.parseOrDefault(failure.failureType.name()), exceptionDataStore.toId(failure.throwable))
        );
    }

    private void publishSelectionResult(Timestamp timestamp, TaskKey taskKey, long taskId, TestSelectionResult result){

        // Removed before use, so the listener runs at most once. A later success for the same key
        // without a new registration throws.
        Consumer<? super Map<String, Integer>> reasonConsumer = selectionReasonListeners.remove(taskKey);
        if (reasonConsumer == null) {
            throw new IllegalStateException("No selection reason listener for " + taskKey);
        }

        // The listener receives the selected class counts before any finish event is sent.
        reasonConsumer.accept(result.selectedTestClasses);

        // then emit event for closing the span
        eventSink.send(
            timestamp,
            new TestSelectionFinished_1_0(taskId, null, null)
        );

        // assigns ids to the test class names
        IdStore<String> testClassIdStore = HashBasedIdStore.create(stringKeyFunction);

        // Emit an event for each not-selected test class and one for its estimated duration.
        result.notSelectedTestClasses.forEach((testClass, count) -> {
            // Ids come from the store created for this result, so they link a class's two events
            // only within this result.
            long testClassId = testClassIdStore.getOrAssignId(testClass);

            // A class with no duration entry gets zero, so its estimate event carries the same
            // time as its not-selected event.
            Duration estimate = result.notSelectedTestClassDurations.getOrDefault(testClass, Duration.ZERO);

            eventSink.send(timestamp,
                new NotSelectedTest_1_0(taskId, testClassId, testClass, count));

            // The estimate is carried as the event time, which is the normalized time plus the
            // estimate. For example, normalized 1000 ms and an estimate of 2.5 s give an actual
            // time of 3500 ms.
            eventSink.send(timestamp.withActual(timestamp.normalized + estimate.toMillis()),
                new NotSelectedTestDurationEstimate_1_0(testClassId));
        });
    }
}
