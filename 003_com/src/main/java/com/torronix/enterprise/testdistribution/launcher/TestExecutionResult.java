/*
 * Holds the outcome of a test run: either a completed result with the AllTestsCompleted message,
 * or a failed result with a DiscoveryFailure. The static factories build the immutable
 * implementations for each case.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.AllTestsCompleted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryFailure;
import com.torronix.nullability.Nullable;

import java.util.function.Function;

import org.immutables.value.Value;

public interface TestExecutionResult {

    static TestExecutionResult completed(AllTestsCompleted completed) {
        return CompletedResult.of(completed);
    }

    static TestExecutionResult failed(DiscoveryFailure failure) {
        return FailedResult.of(failure);
    }

    AllTestsCompleted getCompleted();

    @Nullable
    DiscoveryFailure getFailure();

    /**
     * Picks the branch by whether getFailure is null and applies only that function, so callers
     * never need to call the getter that throws.
     */
    default <T> T fold(Function<AllTestsCompleted, T> onCompleted, Function<DiscoveryFailure, T> onFailed) {
        if (getFailure() == null) {
            return onCompleted.apply(getCompleted());
        } else {
            return onFailed.apply(getFailure());
        }
    }

    @Value.Immutable
    interface CompletedTestExecutionResult extends TestExecutionResult {

        @Override
        default DiscoveryFailure getFailure() {
            return null;
        }
    }

    @Value.Immutable
    interface FailedTestExecutionResult extends TestExecutionResult {

        /**
         * A failed result has no completed message, so asking for one throws
         * IllegalStateException; use fold or check getFailure first.
         */
        @Override
        default AllTestsCompleted getCompleted() {
            throw new IllegalStateException("Test execution failed, please see #getFailure for more details");
        }
    }
}
