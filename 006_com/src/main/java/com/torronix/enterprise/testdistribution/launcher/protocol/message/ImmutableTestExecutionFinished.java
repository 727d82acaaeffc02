package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TestExecutionFinished}.
 */
@Generated(from = "TestExecutionFinished", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class ImmutableTestExecutionFinished implements TestExecutionFinished {
    private final Instant instant;
    private final TestId testId;
    private final SkipReason testResult;

    private ImmutableTestExecutionFinished() {
        this.instant = null;
        this.testId = null;
        this.testResult = null;
    }

    private ImmutableTestExecutionFinished(Instant instant, TestId testId, SkipReason testResult) {
        this.instant = Objects.requireNonNull(instant, "instant");
        this.testId = Objects.requireNonNull(testId, "testId");
        this.testResult = Objects.requireNonNull(testResult, "testResult");
    }

    /**
     * @return The value of the {@code instant} attribute
     */
    @Override
    public Instant getInstant() {
        return instant;
    }

    /**
     * @return The value of the {@code testId} attribute
     */
    @Override
    public TestId getTestId() {
        return testId;
    }

    /**
     * @return The value of the {@code testResult} attribute
     */
    @Override
    public SkipReason getTestResult() {
        return testResult;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTestExecutionFinished} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableTestExecutionFinished
            && equalTo(0, (ImmutableTestExecutionFinished) another);
    }

    private boolean equalTo(int synthetic, ImmutableTestExecutionFinished another) {
        return instant.equals(another.instant)
            && testId.equals(another.testId)
            && testResult.equals(another.testResult);
    }

    /**
     * Computes a hash code from attributes: {@code instant}, {@code testId}, {@code testResult}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + testId.hashCode();
        h += (h << 5) + testResult.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code TestExecutionFinished} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestExecutionFinished{"
            + "instant=" + instant
            + ", testId=" + testId
            + ", testResult=" + testResult
            + "}";
    }

    /**
     * Construct a new immutable {@code TestExecutionFinished} instance.
     *
     * @param instant    The value for the {@code instant} attribute
     * @param testId     The value for the {@code testId} attribute
     * @param testResult The value for the {@code testResult} attribute
     * @return An immutable TestExecutionFinished instance
     */
    public static TestExecutionFinished of(
        Instant instant,
        TestId testId,
        SkipReason testResult
    ) {
        return new ImmutableTestExecutionFinished(instant, testId, testResult);
    }

}
