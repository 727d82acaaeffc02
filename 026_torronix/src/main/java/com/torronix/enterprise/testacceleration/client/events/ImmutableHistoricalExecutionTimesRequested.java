package com.torronix.enterprise.testacceleration.client.events;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link HistoricalExecutionTimesRequested}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableHistoricalExecutionTimesRequested.of()}.
 */
@Generated(from = "HistoricalExecutionTimesRequested", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@Immutable
final class ImmutableHistoricalExecutionTimesRequested
    implements HistoricalExecutionTimesRequested {
  private final Instant instant;
  private final int totalTestCount;

  private ImmutableHistoricalExecutionTimesRequested() {
    this.instant = null;
    this.totalTestCount = 0;
  }

  private ImmutableHistoricalExecutionTimesRequested(
      Instant instant,
      int totalTestCount) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.totalTestCount = totalTestCount;
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  /**
   * @return The value of the {@code totalTestCount} attribute
   */
  @Override
  public int getTotalTestCount() {
    return totalTestCount;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHistoricalExecutionTimesRequested} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHistoricalExecutionTimesRequested
        && equalTo(0, (ImmutableHistoricalExecutionTimesRequested) another);
  }

  private boolean equalTo(int synthetic, ImmutableHistoricalExecutionTimesRequested another) {
    return instant.equals(another.instant)
        && totalTestCount == another.totalTestCount;
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code totalTestCount}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + totalTestCount;
    return h;
  }

  /**
   * Prints the immutable value {@code HistoricalExecutionTimesRequested} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "HistoricalExecutionTimesRequested{"
        + "instant=" + instant
        + ", totalTestCount=" + totalTestCount
        + "}";
  }

  /**
   * Construct a new immutable {@code HistoricalExecutionTimesRequested} instance.
   * @param instant The value for the {@code instant} attribute
   * @param totalTestCount The value for the {@code totalTestCount} attribute
   * @return An immutable HistoricalExecutionTimesRequested instance
   */
  public static HistoricalExecutionTimesRequested of(Instant instant, int totalTestCount) {
    return new ImmutableHistoricalExecutionTimesRequested(instant, totalTestCount);
  }
}
