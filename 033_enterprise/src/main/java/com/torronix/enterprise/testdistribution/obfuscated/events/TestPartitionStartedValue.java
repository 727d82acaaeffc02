package com.torronix.enterprise.testdistribution.obfuscated.events;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "TestPartitionStarted", generator = "Immutables")
final class TestPartitionStartedValue implements TestPartitionStarted {
  private final Instant instant;
  private final Duration estimatedDuration;

  private TestPartitionStartedValue() {
    this.instant = null;
    this.estimatedDuration = null;
  }

  private TestPartitionStartedValue(Instant instant, Duration estimatedDuration) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.estimatedDuration = Objects.requireNonNull(estimatedDuration, "estimatedDuration");
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  /**
   * @return The value of the {@code estimatedDuration} attribute
   */
  @Override
  public Duration getEstimatedDuration() {
    return estimatedDuration;
  }

  /**
   * This instance is equal to all instances of {@code TestPartitionStartedValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestPartitionStartedValue
        && equalsFields((TestPartitionStartedValue) another);
  }

  private boolean equalsFields(TestPartitionStartedValue another) {
    return instant.equals(another.instant)
        && estimatedDuration.equals(another.estimatedDuration);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code estimatedDuration}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + estimatedDuration.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestPartitionStarted} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestPartitionStarted"
        + "{instant=" + instant
        + ", estimatedDuration=" + estimatedDuration
        + "}";
  }

  /**
   * Construct a new immutable {@code TestPartitionStarted} instance.
   * @param instant The value for the {@code instant} attribute
   * @param estimatedDuration The value for the {@code estimatedDuration} attribute
   * @return An immutable TestPartitionStarted instance
   */
  public static TestPartitionStarted create(Instant instant, Duration estimatedDuration) {
    return new TestPartitionStartedValue(instant, estimatedDuration);
  }
}
