/*
 * Folds the outcomes of a planned step's transform executions into a single step outcome. Each
 * recordOutcome call maps a failure flag and skip message to a TransformOutcome_1 and keeps it
 * only if it ranks ahead of the current one. getOutcome returns null until at least one execution
 * has been recorded.
 */
package com.torronix.scan.plugin.internal.artifacttransform.events;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.artifacttransforms.TransformOutcome_1;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Provides a transform step outcome derived from all of its transform executions,
 *   keeping the outcome with the lowest priority value.
 */
public class TransformOutcomeAggregator {
    /**
     * The checkState runs during class initialization. Because keys are enum constants, equal size
     * proves every constant has a priority, so the lookups in recordOutcome never miss.
     */
    private static final Map<TransformOutcome_1, Integer> outcomePriority = new HashMap<TransformOutcome_1, Integer>() {{
        put(TransformOutcome_1.FAILED, 0);
        put(TransformOutcome_1.SUCCESS, 1);
        put(TransformOutcome_1.AVOIDED_FOR_UNKNOWN_REASON, 2);
        put(TransformOutcome_1.FROM_CACHE, 3);
        put(TransformOutcome_1.UP_TO_DATE, 4);
        put(TransformOutcome_1.FROM_IDENTITY_CACHE, 5);

        Preconditions.checkState(size() == TransformOutcome_1.values().length, () -> "Missing transform outcome priority");
    }};

    @Nullable
    private TransformOutcome_1 outcome;

    void recordOutcome(boolean failedExecution, @Nullable String skipMessage) {
        TransformOutcome_1 candidate = outcomeOf(failedExecution, skipMessage);
        // For example, SUCCESS (1) and then UP_TO_DATE (4) keeps SUCCESS, and a later FAILED (0)
        // replaces it. Equal priorities keep the earlier outcome.
        if (outcome == null
            || outcomePriority.get(candidate) < outcomePriority.get(outcome)) {
            this.outcome = candidate;
        }
    }

    @Nullable
    public TransformOutcome_1 getOutcome() {
        return outcome;
    }

    /**
     * Same mapping as the execution-level outcome: failure first, then a null message for SUCCESS,
     * then the two known messages, with everything else unknown.
     */
    private static TransformOutcome_1 outcomeOf(boolean failedExecution, @Nullable String skipMessage) {
        if (failedExecution) {
            return TransformOutcome_1.FAILED;
        } else if (skipMessage == null) {
            return TransformOutcome_1.SUCCESS;
        }
        switch (skipMessage) {
            case "UP-TO-DATE":
                return TransformOutcome_1.UP_TO_DATE;
            case "FROM-CACHE":
                return TransformOutcome_1.FROM_CACHE;
        }
        return TransformOutcome_1.AVOIDED_FOR_UNKNOWN_REASON;
    }
}
