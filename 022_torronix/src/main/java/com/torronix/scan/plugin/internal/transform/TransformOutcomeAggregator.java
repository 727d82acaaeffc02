/*
 * Collects the outcomes of the work executions recorded for one transform step and keeps only the
 * most significant one. Each record call turns a failure flag and skip message into an outcome.
 * The new outcome replaces the stored one only if its priority number is lower, so FAILED beats
 * SUCCESS, which beats every avoided outcome.
 */
package com.torronix.scan.plugin.internal.transform;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.gradle.artifacttransforms.TransformOutcome_1;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class TransformOutcomeAggregator {
    @Nullable
    private TransformOutcome_1 outcome;

    /**
     * Example: recording FROM-CACHE (priority 3) and then a success (1) leaves SUCCESS, and a
     * later UP-TO-DATE (4) does not replace it. With equal priorities, the first outcome is kept.
     */
    void record(boolean failedExecution, @Nullable String skipMessage) {
        TransformOutcome_1 newOutcome = outcomeFor(failedExecution, skipMessage);
        if (outcome == null
            || priorities.get(newOutcome) < priorities.get(outcome)) {
            outcome = newOutcome;
        }
    }

    @Nullable
    public TransformOutcome_1 getOutcome() {
        return outcome;
    }

    /**
     * A lower number means more significant. The size check at class initialisation ties the map
     * to the enum, so every TransformOutcome_1 value has a priority and the lookups in record find
     * one.
     */
    private static final Map<TransformOutcome_1, Integer> priorities =
        new HashMap<TransformOutcome_1, Integer>() {{
            put(TransformOutcome_1.FAILED, 0);
            put(TransformOutcome_1.SUCCESS, 1);
            put(TransformOutcome_1.AVOIDED_FOR_UNKNOWN_REASON, 2);
            put(TransformOutcome_1.FROM_CACHE, 3);
            put(TransformOutcome_1.UP_TO_DATE, 4);
            put(TransformOutcome_1.FROM_IDENTITY_CACHE, 5);
            Preconditions.checkState(this.size() == TransformOutcome_1.values().length, () -> "Missing transform outcome priority");
        }};

    /**
     * A failure takes precedence over any skip message. No message means the work ran and
     * succeeded. The two known messages map directly, and any other message counts as avoided for
     * an unknown reason.
     */
    private static TransformOutcome_1 outcomeFor(boolean failedExecution, @Nullable String skipMessage) {
        if (failedExecution) {
            return TransformOutcome_1.FAILED;
        }
        if (skipMessage == null) {
            return TransformOutcome_1.SUCCESS;
        }
        switch (skipMessage) {
            case "UP-TO-DATE":
                return TransformOutcome_1.UP_TO_DATE;
            case "FROM-CACHE":
                return TransformOutcome_1.FROM_CACHE;
            default:
                return TransformOutcome_1.AVOIDED_FOR_UNKNOWN_REASON;
        }
    }
}
