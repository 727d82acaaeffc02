package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestOutputGenerated", generator = "Immutables")
@SuppressFBWarnings
final class TestOutputValue implements TestOutputGenerated {
    private final TestId testId;
    private final Instant instant;
    private final Output.Destination destination;
    private final String message;

    private TestOutputValue() {
        testId = null;
        instant = null;
        destination = null;
        message = null;
    }

    private TestOutputValue(TestId testId, Instant instant, Output.Destination destination, String message) {
        this.testId = Objects.requireNonNull(testId, "testId");
        this.instant = Objects.requireNonNull(instant, "instant");
        this.destination = Objects.requireNonNull(destination, "destination");
        this.message = Objects.requireNonNull(message, "message");
    }

    @Override
    public TestId getTestId() {
        return testId;
    }

    @Override
    public Instant getInstant() {
        return instant;
    }

    @Override
    public Output.Destination getDestination() {
        return destination;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof TestOutputValue && equalTo(0, (TestOutputValue) another);
    }

    private boolean equalTo(int synthetic, TestOutputValue another) {
        return testId.equals(another.testId) && instant.equals(another.instant)
            && destination.equals(another.destination) && message.equals(another.message);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + testId.hashCode();
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + destination.hashCode();
        h += (h << 5) + message.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "TestOutputGenerated{testId=" + testId + ", instant=" + instant + ", destination=" + destination
            + ", message=" + message + "}";
    }

    public static TestOutputGenerated of(
        TestId testId,
        Instant instant,
        Output.Destination destination,
        String message
    ) {
        return new TestOutputValue(testId, instant, destination, message);
    }
}
