package com.torronix.enterprise.testacceleration.client.execution;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestPartitioningFinished", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
final class ImmutableTestPartitioningFinished
implements TestPartitioningFinished {
  private final Instant instant;
  private final int testPartitionCount;
  private final HistoricalExecutionTimeRecord historicalExecutionTimeRecord;

  private ImmutableTestPartitioningFinished() {
    this.instant = null;
    this.testPartitionCount = 0;
    this.historicalExecutionTimeRecord = null;
  }

  private ImmutableTestPartitioningFinished(
      Instant instant,
      int testPartitionCount,
      HistoricalExecutionTimeRecord historicalExecutionTimeRecord) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.testPartitionCount = testPartitionCount;
    this.historicalExecutionTimeRecord = Objects.requireNonNull(historicalExecutionTimeRecord, "historicalExecutionTimeRecord");
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  /**
   * @return The value of the {@code testPartitionCount} attribute
   */
  @Override
  public int getTestPartitionCount() {
    return testPartitionCount;
  }

  /**
   * @return The value of the {@code historicalExecutionTimeRecord} attribute
   */
  @Override
  public HistoricalExecutionTimeRecord getHistoricalExecutionTimeRecord() {
    return historicalExecutionTimeRecord;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestPartitioningFinished} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestPartitioningFinished
        && equalTo((ImmutableTestPartitioningFinished) another);
  }

  private boolean equalTo(ImmutableTestPartitioningFinished another) {
    return instant.equals(another.instant)
        && testPartitionCount == another.testPartitionCount
        && historicalExecutionTimeRecord.equals(another.historicalExecutionTimeRecord);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code testPartitionCount}, {@code historicalExecutionTimeRecord}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + testPartitionCount;
    h += (h << 5) + historicalExecutionTimeRecord.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestPartitioningFinished} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestPartitioningFinished{"
        + "instant=" + instant
        + ", testPartitionCount=" + testPartitionCount
        + ", historicalExecutionTimeRecord=" + historicalExecutionTimeRecord
        + "}";
  }

  /**
   * Construct a new immutable {@code TestPartitioningFinished} instance.
   * @param instant The value for the {@code instant} attribute
   * @param testPartitionCount The value for the {@code testPartitionCount} attribute
   * @param historicalExecutionTimeRecord The value for the {@code historicalExecutionTimeRecord} attribute
   * @return An immutable TestPartitioningFinished instance
   */
  public static TestPartitioningFinished create(Instant instant, int testPartitionCount, HistoricalExecutionTimeRecord historicalExecutionTimeRecord) {
    return new ImmutableTestPartitioningFinished(instant, testPartitionCount, historicalExecutionTimeRecord);
  }
}
