package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestOutputGenerated", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class ImmutableTestOutput implements ExecutionMessage {
  private final Instant instant;
  private final TestId testId;
  private final TestDestination.Destination destination;
  private final String message;

  private ImmutableTestOutput() {
    this.instant = null;
    this.testId = null;
    this.destination = null;
    this.message = null;
  }

  private ImmutableTestOutput(
      Instant instant,
      TestId testId,
      TestDestination.Destination destination,
      String message) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.testId = Objects.requireNonNull(testId, "testId");
    this.destination = Objects.requireNonNull(destination, "destination");
    this.message = Objects.requireNonNull(message, "message");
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
   * @return The value of the {@code destination} attribute
   */
  @Override
  public TestDestination.Destination getDestination() {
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
   * This instance is equal to all instances of {@code ImmutableTestOutput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestOutput
        && equalTo(0, (ImmutableTestOutput) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestOutput another) {
    return instant.equals(another.instant)
        && testId.equals(another.testId)
        && destination.equals(another.destination)
        && message.equals(another.message);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code testId}, {@code destination}, {@code message}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + testId.hashCode();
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
        + "instant=" + instant
        + ", testId=" + testId
        + ", destination=" + destination
        + ", message=" + message
        + "}";
  }

  /**
   * Construct a new immutable {@code TestOutputGenerated} instance.
   * @param instant The value for the {@code instant} attribute
   * @param testId The value for the {@code testId} attribute
   * @param destination The value for the {@code destination} attribute
   * @param message The value for the {@code message} attribute
   * @return An immutable TestOutputGenerated instance
   */
  public static ExecutionMessage of(Instant instant, TestId testId, TestDestination.Destination destination, String message) {
    return new ImmutableTestOutput(instant, testId, destination, message);
  }
}
