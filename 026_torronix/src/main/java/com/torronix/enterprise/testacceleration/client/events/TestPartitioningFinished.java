package com.torronix.enterprise.testacceleration.client.events;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestPartitioningFinished", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestPartitioningFinished implements PartitioningFinishedEvent {

  private final Instant instant;
  private final int testPartitionCount;
  private final HistoricalExecutionTimes historicalExecutionTimeRecord;

  private TestPartitioningFinished() {
    this.instant = null;
    this.testPartitionCount = 0;
    this.historicalExecutionTimeRecord = null;
  }

  private TestPartitioningFinished(
      Instant instant,
      int testPartitionCount,
      HistoricalExecutionTimes historicalExecutionTimeRecord) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.testPartitionCount = testPartitionCount;
    this.historicalExecutionTimeRecord = Objects.requireNonNull(historicalExecutionTimeRecord, "historicalExecutionTimeRecord");
  }

  @Override
  public Instant getInstant() {
    return instant;
  }

  @Override
  public int getTestPartitionCount() {
    return testPartitionCount;
  }

  @Override
  public HistoricalExecutionTimes getHistoricalExecutionTimeRecord() {
    return historicalExecutionTimeRecord;
  }

  /**
   * This instance is equal to all instances of {@code TestPartitioningFinished} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestPartitioningFinished
        && equalTo(0, (TestPartitioningFinished) another);
  }

  private boolean equalTo(int synthetic, TestPartitioningFinished another) {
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
  public static PartitioningFinishedEvent create(
      Instant instant,
      int testPartitionCount,
      HistoricalExecutionTimes historicalExecutionTimeRecord) {
    return new TestPartitioningFinished(instant, testPartitionCount, historicalExecutionTimeRecord);
  }
}
