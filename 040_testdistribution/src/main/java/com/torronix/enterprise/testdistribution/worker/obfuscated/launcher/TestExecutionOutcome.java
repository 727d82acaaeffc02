/*
 * Two-case result: Completed holds the RetryProgress of a finished run, and Failed holds a
 * TestFailure that may be null. fold applies exactly one of the two functions, chosen by the
 * subtype's default method.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryProgress;
import com.torronix.nullability.Nullable;

import java.util.function.Function;

/**
 * How running a partition in the forked JVM ended: all tests ran, or the run failed.
 */
public interface TestExecutionOutcome {

    static TestExecutionOutcome of(RetryProgress allTestsCompleted) {
        return CompletedResult.of(allTestsCompleted);
    }

    /**
     * A bare null argument matches both overloads and does not compile; a null TestFailure
     * variable picks this one.
     */
    static TestExecutionOutcome of(@Nullable TestFailure failure) {
        return FailedResult.of(failure);
    }

    <T> T fold(Function<RetryProgress, T> onCompleted, Function<TestFailure, T> onFailed);

    interface Completed extends TestExecutionOutcome {
        RetryProgress allTestsCompleted();

        @Override
        default <T> T fold(Function<RetryProgress, T> onCompleted, Function<TestFailure, T> onFailed) {
            return onCompleted.apply(allTestsCompleted());
        }
    }

    interface Failed extends TestExecutionOutcome {
        @Nullable
        TestFailure failure();

        @Override
        default <T> T fold(Function<RetryProgress, T> onCompleted, Function<TestFailure, T> onFailed) {
            // onFailed can be passed null.
            return onFailed.apply(failure());
        }
    }
}
