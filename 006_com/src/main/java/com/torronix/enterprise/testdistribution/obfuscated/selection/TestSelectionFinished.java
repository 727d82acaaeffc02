/*
 * Records the end of a test selection: when it ended, either a result or a failure type with an
 * optional cause, the warnings collected, and whether it was a dry run. Each factory fills one
 * side and sets the other to null. The generated value copies warnings into an unmodifiable list,
 * rejects null elements, and then runs validate.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection;

import com.torronix.nullability.Nullable;

import java.time.Instant;
import java.util.List;

import org.immutables.value.Value;

@Value.Immutable
public interface TestSelectionFinished {
    /**
     * Success form: the failure type and the cause are both null.
     */
    static TestSelectionFinished of(Instant instant, TestSelectionResult result, List<String> warnings, boolean dryRun) {
        return ImmutableTestSelectionFinished.of(instant, result, null, null, warnings, dryRun);
    }

    static TestSelectionFinished of(Instant instant, SelectionFailureType failureType, @Nullable Throwable failure, List<String> warnings, boolean dryRun) {
        return ImmutableTestSelectionFinished.of(instant, null, failureType, failure, warnings, dryRun);
    }

    Instant getInstant();

    @Nullable
    TestSelectionResult getResult();

    @Nullable
    SelectionFailureType getFailureType();

    @Nullable
    Throwable getFailure();

    List<String> getWarnings();

    boolean isDryRun();

    @Value.Check
    default void validate() {
        // Only a cause without a type is rejected. A value with both result and failure type null,
        // or with both set, still passes.
        if (getFailure() != null && getFailureType() == null) {
            throw new IllegalArgumentException("Failure type must be specified when failure is specified");
        }
    }
}
