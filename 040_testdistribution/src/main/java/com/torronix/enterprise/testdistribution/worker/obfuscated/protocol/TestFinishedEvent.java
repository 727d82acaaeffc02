package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

import com.torronix.nullability.Nullable;

/**
 * A finished test; it failed when it carries a failure.
 */
public final class TestFinishedEvent implements WorkerMessage {
    private final TestId testId;
    @Nullable
    private final FailureInfo failure;

    private TestFinishedEvent() {
        this(null, null);
    }

    private TestFinishedEvent(TestId testId, @Nullable FailureInfo failure) {
        this.testId = testId;
        this.failure = failure;
    }

    public static TestFinishedEvent create(TestId testId, @Nullable FailureInfo failure) {
        return new TestFinishedEvent(testId, failure);
    }

    public TestId getTestId() {
        return testId;
    }

    @Nullable
    public FailureInfo getFailure() {
        return failure;
    }

    @Override
    public String toString() {
        return "TestFinishedEvent{" + testId + (failure == null ? "" : ", failed: " + failure) + "}";
    }
}
