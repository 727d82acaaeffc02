package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testacceleration.client.executor.ExecutorMatcher.ExecutorMatchingResult;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestExecutorMatchingFinished", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestExecutorMatchingFinished implements ExecutorMatchingFinishedEvent {

  private final Instant instant;
  private final ExecutorMatchingResult result;

  private TestExecutorMatchingFinished() {
    this.instant = null;
    this.result = null;
  }

  private TestExecutorMatchingFinished(Instant instant, ExecutorMatchingResult result) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.result = Objects.requireNonNull(result, "result");
  }

  @Override
  public Instant getInstant() {
    return instant;
  }

  @Override
  public ExecutorMatchingResult getResult() {
    return result;
  }

  /**
   * This instance is equal to all instances of {@code TestExecutorMatchingFinished} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestExecutorMatchingFinished
        && equalTo(0, (TestExecutorMatchingFinished) another);
  }

  private boolean equalTo(int synthetic, TestExecutorMatchingFinished another) {
    return instant.equals(another.instant)
        && result.equals(another.result);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code result}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + result.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestExecutorMatchingFinished} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestExecutorMatchingFinished{"
        + "instant=" + instant
        + ", result=" + result
        + "}";
  }

  /**
   * Construct a new immutable {@code TestExecutorMatchingFinished} instance.
   * @param instant The value for the {@code instant} attribute
   * @param result The value for the {@code result} attribute
   * @return An immutable TestExecutorMatchingFinished instance
   */
  public static ExecutorMatchingFinishedEvent create(Instant instant, ExecutorMatchingResult result) {
    return new TestExecutorMatchingFinished(instant, result);
  }
}
