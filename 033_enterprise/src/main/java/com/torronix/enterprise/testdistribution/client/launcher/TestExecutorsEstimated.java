package com.torronix.enterprise.testdistribution.client.launcher;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestExecutorsEstimated", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestExecutorsEstimated implements ExecutorEstimateEvent {
  private final Instant instant;
  private final int estimatedLocalExecutors;
  private final int estimatedRemoteExecutors;

  private TestExecutorsEstimated() {
    this.instant = null;
    this.estimatedLocalExecutors = 0;
    this.estimatedRemoteExecutors = 0;
  }

  private TestExecutorsEstimated(
      Instant instant,
      int estimatedLocalExecutors,
      int estimatedRemoteExecutors) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.estimatedLocalExecutors = estimatedLocalExecutors;
    this.estimatedRemoteExecutors = estimatedRemoteExecutors;
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  /**
   * @return The value of the {@code estimatedLocalExecutors} attribute
   */
  @Override
  public int getEstimatedLocalExecutors() {
    return estimatedLocalExecutors;
  }

  /**
   * @return The value of the {@code estimatedRemoteExecutors} attribute
   */
  @Override
  public int getEstimatedRemoteExecutors() {
    return estimatedRemoteExecutors;
  }

  /**
   * This instance is equal to all instances of {@code TestExecutorsEstimated} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestExecutorsEstimated
        && isEqualTo((TestExecutorsEstimated) another);
  }

  private boolean isEqualTo(TestExecutorsEstimated another) {
    return instant.equals(another.instant)
        && estimatedLocalExecutors == another.estimatedLocalExecutors
        && estimatedRemoteExecutors == another.estimatedRemoteExecutors;
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code estimatedLocalExecutors}, {@code estimatedRemoteExecutors}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int hash = 5381;
    hash += (hash << 5) + instant.hashCode();
    hash += (hash << 5) + estimatedLocalExecutors;
    hash += (hash << 5) + estimatedRemoteExecutors;
    return hash;
  }

  /**
   * Prints the immutable value {@code TestExecutorsEstimated} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestExecutorsEstimated{"
        + "instant=" + instant
        + ", estimatedLocalExecutors=" + estimatedLocalExecutors
        + ", estimatedRemoteExecutors=" + estimatedRemoteExecutors
        + "}";
  }

  /**
   * Construct a new immutable {@code TestExecutorsEstimated} instance.
   * @param instant The value for the {@code instant} attribute
   * @param estimatedLocalExecutors The value for the {@code estimatedLocalExecutors} attribute
   * @param estimatedRemoteExecutors The value for the {@code estimatedRemoteExecutors} attribute
   * @return An immutable TestExecutorsEstimated instance
   */
  public static ExecutorEstimateEvent of(Instant instant, int estimatedLocalExecutors, int estimatedRemoteExecutors) {
    return new TestExecutorsEstimated(instant, estimatedLocalExecutors, estimatedRemoteExecutors);
  }
}
