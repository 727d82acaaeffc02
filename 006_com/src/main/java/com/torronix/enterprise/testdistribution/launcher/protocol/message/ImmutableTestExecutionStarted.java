package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TestExecutionStarted}.
 */
@Generated(from = "TestExecutionStarted", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class ImmutableTestExecutionStarted implements TestExecutionStarted {
    private final Instant instant;
    private final TestId testId;
    private final TestInfo testInfo;
    private final long threadId;

    private ImmutableTestExecutionStarted() {
        this.instant = null;
        this.testId = null;
        this.testInfo = null;
        this.threadId = 0L;
    }

    private ImmutableTestExecutionStarted(Instant instant, TestId testId, TestInfo testInfo, long threadId) {
        this.instant = Objects.requireNonNull(instant, "instant");
        this.testId = Objects.requireNonNull(testId, "testId");
        this.testInfo = Objects.requireNonNull(testInfo, "testInfo");
        this.threadId = threadId;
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
     * @return The value of the {@code testInfo} attribute
     */
    @Override
    public TestInfo getTestInfo() {
        return testInfo;
    }

    /**
     * @return The value of the {@code threadId} attribute
     */
    @Override
    public long getThreadId() {
        return threadId;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTestExecutionStarted} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableTestExecutionStarted
            && equalTo(0, (ImmutableTestExecutionStarted) another);
    }

    private boolean equalTo(int synthetic, ImmutableTestExecutionStarted another) {
        return instant.equals(another.instant)
            && testId.equals(another.testId)
            && testInfo.equals(another.testInfo)
            && threadId == another.threadId;
    }

    /**
     * Computes a hash code from attributes: {@code instant}, {@code testId}, {@code testInfo}, {@code threadId}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + testId.hashCode();
        h += (h << 5) + testInfo.hashCode();
        h += (h << 5) + Long.hashCode(threadId);
        return h;
    }

    /**
     * Prints the immutable value {@code TestExecutionStarted} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestExecutionStarted{"
            + "instant=" + instant
            + ", testId=" + testId
            + ", testInfo=" + testInfo
            + ", threadId=" + threadId
            + "}";
    }

    /**
     * Construct a new immutable {@code TestExecutionStarted} instance.
     *
     * @param instant  The value for the {@code instant} attribute
     * @param testId   The value for the {@code testId} attribute
     * @param testInfo The value for the {@code testInfo} attribute
     * @param threadId The value for the {@code threadId} attribute
     * @return An immutable TestExecutionStarted instance
     */
    public static TestExecutionStarted of(
        Instant instant,
        TestId testId,
        TestInfo testInfo,
        long threadId
    ) {
        return new ImmutableTestExecutionStarted(instant, testId, testInfo, threadId);
    }

}
