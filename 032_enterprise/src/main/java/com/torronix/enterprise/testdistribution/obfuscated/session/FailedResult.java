package com.torronix.enterprise.testdistribution.obfuscated.session;

import com.torronix.enterprise.testdistribution.obfuscated.model.TestError;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestExecutionResult.FailedTestExecutionResult", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class FailedResult implements SessionResult.Failed {

    @Nullable
    private final TestError failure;

    private FailedResult() {
        failure = null;
    }

    private FailedResult(@Nullable TestError failure) {
        this.failure = failure;
    }

    @Override
    @Nullable
    public TestError getFailure() {
        return failure;
    }

    @Override
    public boolean equals(@javax.annotation.Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof FailedResult && equalTo((FailedResult) another);
    }

    private boolean equalTo(FailedResult another) {
        return Objects.equals(failure, another.failure);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Objects.hashCode(failure);
        return h;
    }

    @Override
    public String toString() {
        return "FailedTestExecutionResult{failure=" + failure + "}";
    }

    public static SessionResult.Failed of(@Nullable TestError failure) {
        return new FailedResult(failure);
    }

}
