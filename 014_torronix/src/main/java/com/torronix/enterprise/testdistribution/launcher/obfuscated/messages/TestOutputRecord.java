package com.torronix.enterprise.testdistribution.launcher.obfuscated.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestOutputGenerated", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestOutputRecord implements TestOutput {
    private final TestId testId;
    private final Instant instant;
    private final Output.OutputDestination destination;
    private final String message;

    private TestOutputRecord() {
        this.testId = null;
        this.instant = null;
        this.destination = null;
        this.message = null;
    }

    private TestOutputRecord(
        TestId testId,
        Instant instant,
        Output.OutputDestination destination,
        String message) {
        this.testId = Objects.requireNonNull(testId, "testId");
        this.instant = Objects.requireNonNull(instant, "instant");
        this.destination = Objects.requireNonNull(destination, "destination");
        this.message = Objects.requireNonNull(message, "message");
    }

    /**
     * @return The value of the {@code testId} attribute
     */
    @Override
    public TestId getTestId() {
        return testId;
    }

    /**
     * @return The value of the {@code instant} attribute
     */
    @Override
    public Instant getInstant() {
        return instant;
    }

    /**
     * @return The value of the {@code destination} attribute
     */
    @Override
    public Output.OutputDestination getDestination() {
        return destination;
    }

    /**
     * @return The value of the {@code message} attribute
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * This instance is equal to all instances of {@code TestOutputRecord} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof TestOutputRecord
            && equalsByValue((TestOutputRecord) another);
    }

    private boolean equalsByValue(TestOutputRecord another) {
        return testId.equals(another.testId)
            && instant.equals(another.instant)
            && destination.equals(another.destination)
            && message.equals(another.message);
    }

    /**
     * Computes a hash code from attributes: {@code testId}, {@code instant}, {@code destination}, {@code message}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + testId.hashCode();
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + destination.hashCode();
        h += (h << 5) + message.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code TestOutputGenerated} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestOutputGenerated{"
            + "testId=" + testId
            + ", instant=" + instant
            + ", destination=" + destination
            + ", message=" + message
            + "}";
    }

    /**
     * Construct a new immutable {@code TestOutputGenerated} instance.
     * @param testId The value for the {@code testId} attribute
     * @param instant The value for the {@code instant} attribute
     * @param destination The value for the {@code destination} attribute
     * @param message The value for the {@code message} attribute
     * @return An immutable TestOutputGenerated instance
     */
    public static TestOutput of(TestId testId, Instant instant, Output.OutputDestination destination, String message) {
        return new TestOutputRecord(testId, instant, destination, message);
    }
}
