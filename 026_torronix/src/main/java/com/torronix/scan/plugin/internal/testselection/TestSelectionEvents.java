/*
 * Receives test selection starts and outcomes with their capture time and task key. It also
 * manages one selection reason listener per task key, to which a successful outcome hands the
 * selected class counts.
 */
package com.torronix.scan.plugin.internal.testselection;

import com.torronix.enterprise.util.either.Either;
import com.torronix.scan.plugin.internal.taskevents.TaskKey;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.Map;
import java.util.function.Consumer;

public interface TestSelectionEvents {
    void addSelectionReasonListener(TaskKey taskKey, Consumer<? super Map<String, Integer>> selectionReasonConsumer);

    void reportSelectionStarted(Timestamp timestamp, TaskKey taskKey);

    void reportSelectionFinished(Timestamp timestamp, TaskKey taskKey, Either<TestSelectionResult, TestSelectionFailure> outcome);

    void removeSelectionReasonListener(TaskKey taskKey);
}
