package com.torronix.enterprise.testdistribution.obfuscated.model;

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
final class TestOutputImpl implements TestOutput {
  private final Instant instant;
  private final @Nullable TestId testId;
  private final OutputDestination destination;
  private final String message;

  private TestOutputImpl() {
    this.instant = null;
    this.testId = null;
    this.destination = null;
    this.message = null;
  }

  private TestOutputImpl(
      Instant instant,
      @Nullable TestId testId,
      OutputDestination destination,
      String message) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.testId = testId;
    this.destination = Objects.requireNonNull(destination, "destination");
    this.message = Objects.requireNonNull(message, "message");
  }

  @Override
  public Instant getInstant() {
    return instant;
  }

  @Override
  public @Nullable TestId getTestId() {
    return testId;
  }

  @Override
  public OutputDestination getDestination() {
    return destination;
  }

  @Override
  public String getMessage() {
    return message;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestOutputImpl
        && equalTo((TestOutputImpl) another);
  }

  private boolean equalTo(TestOutputImpl another) {
    return instant.equals(another.instant)
        && Objects.equals(testId, another.testId)
        && destination.equals(another.destination)
        && message.equals(another.message);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + Objects.hashCode(testId);
    h += (h << 5) + destination.hashCode();
    h += (h << 5) + message.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TestOutputGenerated{"
        + "instant=" + instant
        + ", testId=" + testId
        + ", destination=" + destination
        + ", message=" + message
        + "}";
  }

  public static TestOutput of(Instant instant, @Nullable TestId testId, OutputDestination destination, String message) {
    return new TestOutputImpl(instant, testId, destination, message);
  }
}
