/*
 * Represents the outcome of a test execution as either a completed summary or a failure; fold
 * picks which of two functions to apply, so callers need not check the subtype.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.AllTestsCompleted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFailure2;

import java.util.function.Function;

import org.immutables.value.Value;

public interface TestExecutionResult {

    static TestExecutionResult ofCompleted(AllTestsCompleted allTestsCompleted) {
        return CompletedTestExecutionResult.of(allTestsCompleted);
    }

    static TestExecutionResult ofFailed(TestFailure2 testFailure) {
        return FailedTestExecutionResult.of(testFailure);
    }

    AllTestsCompleted getAllTestsCompleted();

    @Nullable
    TestFailure2 getFailure();

    /**
     * Branches on whether getFailure is null, not on the subtype: Completed always returns null
     * and takes onCompleted, while a non-null failure takes onFailed.
     */
    default <T> T fold(Function<AllTestsCompleted, T> onCompleted, Function<TestFailure2, T> onFailed) {
        if (getFailure() == null) {
            return onCompleted.apply(getAllTestsCompleted());
        }
        return onFailed.apply(getFailure());
    }

    @Value.Immutable
    interface Completed extends TestExecutionResult {
        @Override
        default TestFailure2 getFailure() {
            return null;
        }
    }

    @Value.Immutable
    interface Failed extends TestExecutionResult {
        @Override
        default AllTestsCompleted getAllTestsCompleted() {
            // Throws on a failed result; fold does not reach this call, because a non-null failure
            // sends it to onFailed first.
            throw new IllegalStateException("Test execution failed, please see #getFailure for more details");
        }
    }

}
