package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFailure2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestExecutionResult.FailedTestExecutionResult", generator = "Immutables")
@SuppressFBWarnings
final class FailedTestExecutionResult implements TestExecutionResult.Failed {
    @Nullable
    private final TestFailure2 failure;

    private FailedTestExecutionResult() {
        failure = null;
    }

    private FailedTestExecutionResult(@Nullable TestFailure2 failure) {
        this.failure = failure;
    }

    @Override
    @Nullable
    public TestFailure2 getFailure() {
        return failure;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof FailedTestExecutionResult && equalTo(0, (FailedTestExecutionResult) another);
    }

    private boolean equalTo(int synthetic, FailedTestExecutionResult another) {
        return Objects.equals(failure, another.failure);
    }

    @Override
    public int hashCode() {
        int seed = 5381;
        return seed + ((seed << 5) + Objects.hashCode(failure));
    }

    @Override
    public String toString() {
        return "FailedTestExecutionResult{failure=" + failure + "}";
    }

    public static TestExecutionResult.Failed of(@Nullable TestFailure2 failure) {
        return new FailedTestExecutionResult(failure);
    }
}
