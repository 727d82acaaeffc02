package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ExecutorEstimation}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableExecutorEstimation.of()}.
 */
@Generated(from = "ExecutorEstimation", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableExecutorEstimation
implements ExecutorEstimation {
  private final int estimatedExecutors;

  private ImmutableExecutorEstimation() {
    this.estimatedExecutors = 0;
  }

  private ImmutableExecutorEstimation(int estimatedExecutors) {
    this.estimatedExecutors = estimatedExecutors;
  }

  /**
   * @return The value of the {@code estimatedExecutors} attribute
   */
  @Override
  public int getEstimatedExecutors() {
    return estimatedExecutors;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableExecutorEstimation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableExecutorEstimation
        && equalTo((ImmutableExecutorEstimation) another);
  }

  private boolean equalTo(ImmutableExecutorEstimation another) {
    return estimatedExecutors == another.estimatedExecutors;
  }

  /**
   * Computes a hash code from attributes: {@code estimatedExecutors}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + estimatedExecutors;
    return h;
  }

  /**
   * Prints the immutable value {@code ExecutorEstimation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ExecutorEstimation{"
        + "estimatedExecutors=" + estimatedExecutors
        + "}";
  }

  /**
   * Construct a new immutable {@code ExecutorEstimation} instance.
   * @param estimatedExecutors The value for the {@code estimatedExecutors} attribute
   * @return An immutable ExecutorEstimation instance
   */
  public static ExecutorEstimation of(int estimatedExecutors) {
    return new ImmutableExecutorEstimation(estimatedExecutors);
  }
}
