package com.torronix.enterprise.testdistribution.worker.obfuscated.launcher;

import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.FailureInfo;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestExecutionSucceeded;
import com.torronix.nullability.Nullable;

import java.util.function.Function;

/**
 * How running a partition in the forked JVM ended: all tests ran, or the run failed.
 */
public interface TestExecutionOutcome {

    static TestExecutionOutcome of(TestExecutionSucceeded allTestsCompleted) {
        return CompletedResult.of(allTestsCompleted);
    }

    static TestExecutionOutcome of(@Nullable FailureInfo failure) {
        return FailedResult.of(failure);
    }

    <T> T fold(Function<TestExecutionSucceeded, T> onCompleted, Function<FailureInfo, T> onFailed);

    interface Completed extends TestExecutionOutcome {
        TestExecutionSucceeded allTestsCompleted();

        @Override
        default <T> T fold(Function<TestExecutionSucceeded, T> onCompleted, Function<FailureInfo, T> onFailed) {
            return onCompleted.apply(allTestsCompleted());
        }
    }

    interface Failed extends TestExecutionOutcome {
        @Nullable
        FailureInfo failure();

        @Override
        default <T> T fold(Function<TestExecutionSucceeded, T> onCompleted, Function<FailureInfo, T> onFailed) {
            return onFailed.apply(failure());
        }
    }
}
