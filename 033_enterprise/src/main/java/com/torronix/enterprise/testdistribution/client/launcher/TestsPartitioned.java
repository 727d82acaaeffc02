package com.torronix.enterprise.testdistribution.client.launcher;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestsPartitioned", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestsPartitioned implements PartitionsPlannedEvent {
  private final Instant instant;
  private final int testPartitionCount;
  private final HistoricalExecutionTimeRecord historicalExecutionTimeRecord;

  private TestsPartitioned() {
    this.instant = null;
    this.testPartitionCount = 0;
    this.historicalExecutionTimeRecord = null;
  }

  private TestsPartitioned(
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
  public int getPartitionCount() {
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
   * This instance is equal to all instances of {@code TestsPartitioned} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestsPartitioned
        && isEqualTo((TestsPartitioned) another);
  }

  private boolean isEqualTo(TestsPartitioned another) {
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
    int hash = 5381;
    hash += (hash << 5) + instant.hashCode();
    hash += (hash << 5) + testPartitionCount;
    hash += (hash << 5) + historicalExecutionTimeRecord.hashCode();
    return hash;
  }

  /**
   * Prints the immutable value {@code TestsPartitioned} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestsPartitioned{"
        + "instant=" + instant
        + ", testPartitionCount=" + testPartitionCount
        + ", historicalExecutionTimeRecord=" + historicalExecutionTimeRecord
        + "}";
  }

  /**
   * Construct a new immutable {@code TestsPartitioned} instance.
   * @param instant The value for the {@code instant} attribute
   * @param testPartitionCount The value for the {@code testPartitionCount} attribute
   * @param historicalExecutionTimeRecord The value for the {@code historicalExecutionTimeRecord} attribute
   * @return An immutable TestsPartitioned instance
   */
  public static PartitionsPlannedEvent of(Instant instant, int testPartitionCount, HistoricalExecutionTimeRecord historicalExecutionTimeRecord) {
    return new TestsPartitioned(instant, testPartitionCount, historicalExecutionTimeRecord);
  }
}
