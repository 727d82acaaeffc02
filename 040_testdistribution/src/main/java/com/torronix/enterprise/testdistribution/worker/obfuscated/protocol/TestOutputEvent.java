package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

import com.torronix.nullability.Nullable;

public final class TestOutputEvent implements WorkerMessage {
    @Nullable
    private final TestId testId;
    private final JvmOutput.Destination destination;
    private final String message;

    private TestOutputEvent() {
        this(null, null, null);
    }

    private TestOutputEvent(@Nullable TestId testId, JvmOutput.Destination destination, String message) {
        this.testId = testId;
        this.destination = destination;
        this.message = message;
    }

    public static TestOutputEvent create(@Nullable TestId testId, JvmOutput.Destination destination, String message) {
        return new TestOutputEvent(testId, destination, message);
    }

    @Nullable
    public TestId getTestId() {
        return testId;
    }

    public JvmOutput.Destination getDestination() {
        return destination;
    }

    public String getMessage() {
        return message;
    }
}
