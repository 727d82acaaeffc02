package com.torronix.enterprise.testacceleration.client.events;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestExecutorMatchingStarted", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestExecutorMatchingStarted implements ExecutorMatchingStartedEvent {

  private final Instant instant;

  private TestExecutorMatchingStarted() {
    this.instant = null;
  }

  private TestExecutorMatchingStarted(Instant instant) {
    this.instant = Objects.requireNonNull(instant, "instant");
  }

  @Override
  public Instant getInstant() {
    return instant;
  }

  /**
   * This instance is equal to all instances of {@code TestExecutorMatchingStarted} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestExecutorMatchingStarted
        && equalTo(0, (TestExecutorMatchingStarted) another);
  }

  private boolean equalTo(int synthetic, TestExecutorMatchingStarted another) {
    return instant.equals(another.instant);
  }

  /**
   * Computes a hash code from attributes: {@code instant}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestExecutorMatchingStarted} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestExecutorMatchingStarted{"
        + "instant=" + instant
        + "}";
  }

  /**
   * Construct a new immutable {@code TestExecutorMatchingStarted} instance.
   * @param instant The value for the {@code instant} attribute
   * @return An immutable TestExecutorMatchingStarted instance
   */
  public static ExecutorMatchingStartedEvent create(Instant instant) {
    return new TestExecutorMatchingStarted(instant);
  }
}
