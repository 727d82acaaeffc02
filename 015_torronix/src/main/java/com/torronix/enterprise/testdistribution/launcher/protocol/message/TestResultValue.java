package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestResult", generator = "Immutables")
@SuppressFBWarnings
final class TestResultValue implements TestResult {
    private final TestResult.Status status;
    private final TestFailure failure;

    private TestResultValue() {
        status = null;
        failure = null;
    }

    private TestResultValue(TestResult.Status status, TestFailure failure) {
        this.status = Objects.requireNonNull(status, "status");
        this.failure = failure;
    }

    @Override
    public TestResult.Status getStatus() {
        return status;
    }

    @Override
    public TestFailure getFailure() {
        return failure;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof TestResultValue && equalTo(0, (TestResultValue) another);
    }

    private boolean equalTo(int synthetic, TestResultValue another) {
        return status.equals(another.status) && Objects.equals(failure, another.failure);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + status.hashCode();
        h += (h << 5) + Objects.hashCode(failure);
        return h;
    }

    @Override
    public String toString() {
        return "TestResult{status=" + status + ", failure=" + failure + "}";
    }

    public static TestResult of(TestResult.Status status, TestFailure failure) {
        return new TestResultValue(status, failure);
    }

}
