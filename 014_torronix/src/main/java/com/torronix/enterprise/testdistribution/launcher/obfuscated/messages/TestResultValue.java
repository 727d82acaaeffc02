package com.torronix.enterprise.testdistribution.launcher.obfuscated.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestResult", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestResultValue implements TestResult {
    private final TestResult.TestStatus status;
    @Nullable
    private final FailureDetails failure;

    private TestResultValue() {
        this.status = null;
        failure = null;
    }

    private TestResultValue(
        TestResult.TestStatus status,
        @Nullable FailureDetails failure) {
        this.status = Objects.requireNonNull(status, "status");
        this.failure = failure;
    }

    /**
     * @return The value of the {@code status} attribute
     */
    @Override
    public TestResult.TestStatus getStatus() {
        return status;
    }

    /**
     * @return The value of the {@code failure} attribute
     */
    @Override
    @Nullable
    public FailureDetails getFailure() {
        return failure;
    }

    /**
     * This instance is equal to all instances of {@code TestResultValue} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof TestResultValue
            && equalsByValue((TestResultValue) another);
    }

    private boolean equalsByValue(TestResultValue another) {
        return status.equals(another.status)
            && Objects.equals(failure, another.failure);
    }

    /**
     * Computes a hash code from attributes: {@code status}, {@code failure}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + status.hashCode();
        h += (h << 5) + Objects.hashCode(failure);
        return h;
    }

    /**
     * Prints the immutable value {@code TestResult} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestResult{"
            + "status=" + status
            + ", failure=" + failure
            + "}";
    }

    /**
     * Construct a new immutable {@code TestResultValue} instance.
     * @param status The value for the {@code status} attribute
     * @param failure The value for the {@code failure} attribute
     * @return An immutable TestResult instance
     */
    public static TestResult of(TestResult.TestStatus status, @Nullable FailureDetails failure) {
        return new TestResultValue(status, failure);
    }
}
