/*
 * Result of a forked test run: either a completed RetryOutcome or a failure carried as a
 * ThrowablePlaceholder. Immutables generates the two implementations, and each fills in the
 * accessor the other variant lacks.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.nullability.Nullable;

import java.util.function.Function;

import org.immutables.value.Value;

public interface TestExecutionResult {

    static TestExecutionResult completed(RetryOutcome completed) {
        return ImmutableCompletedTestExecutionResult.create(completed);
    }

    static TestExecutionResult failed(ThrowablePlaceholder failure) {
        return ImmutableFailedTestExecutionResult.create(failure);
    }

    RetryOutcome getCompleted();

    @Nullable
    ThrowablePlaceholder getFailure();

    /**
     * The branch is chosen only by whether getFailure is null, so a completed result always takes
     * onCompleted.
     */
    default <T> T fold(Function<RetryOutcome, T> onCompleted,
                       Function<ThrowablePlaceholder, T> onFailed) {
        if (getFailure() == null) {
            return onCompleted.apply(getCompleted());
        } else {
            return onFailed.apply(getFailure());
        }
    }

    @Value.Immutable
    @Value.Style(allParameters = true, of = "create")
    interface CompletedTestExecutionResult extends TestExecutionResult {
        @Override
        default ThrowablePlaceholder getFailure() {
            return null;
        }
    }

    /**
     * Asking a failed result for its outcome throws IllegalStateException, so callers should check
     * getFailure or use fold.
     */
    @Value.Immutable
    interface FailedTestExecutionResult extends TestExecutionResult {
        @Override
        default RetryOutcome getCompleted() {
            throw new IllegalStateException("Test execution failed, please see #getFailure for more details");
        }
    }

}
