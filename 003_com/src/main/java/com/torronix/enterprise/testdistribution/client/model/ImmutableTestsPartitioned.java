package com.torronix.enterprise.testdistribution.client.model;

import java.time.Instant;
import java.util.Objects;

@org.immutables.value.Generated(from = "TestsPartitioned", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings()
final class ImmutableTestsPartitioned implements TestsPartitioned {
  private final Instant instant;
  private final int testPartitionCount;
  private final int testClassCount;
  private final HistoricalExecutionTimeRecord historicalExecutionTimeRecord;

  private ImmutableTestsPartitioned() {
    this.instant = null;
    this.testPartitionCount = 0;
    this.testClassCount = 0;
    this.historicalExecutionTimeRecord = null;
  }

  private ImmutableTestsPartitioned(
      Instant instant,
      int testPartitionCount,
      int testClassCount,
      HistoricalExecutionTimeRecord historicalExecutionTimeRecord) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.testPartitionCount = testPartitionCount;
    this.testClassCount = testClassCount;
    this.historicalExecutionTimeRecord = Objects.requireNonNull(historicalExecutionTimeRecord, "historicalExecutionTimeRecord");
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  @Override
  public int getTestPartitionCount() {
    return testPartitionCount;
  }

  @Override
  public HistoricalExecutionTimeRecord getHistoricalExecutionTimeRecord() {
    return historicalExecutionTimeRecord;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestsPartitioned} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestsPartitioned
        && equalTo((ImmutableTestsPartitioned) another);
  }

  private boolean equalTo(ImmutableTestsPartitioned another) {
    return instant.equals(another.instant)
        && testPartitionCount == another.testPartitionCount
        && testClassCount == another.testClassCount
        && historicalExecutionTimeRecord.equals(another.historicalExecutionTimeRecord);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code testPartitionCount}, {@code testClassCount}, {@code historicalExecutionTimeRecord}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + testPartitionCount;
    h += (h << 5) + testClassCount;
    h += (h << 5) + historicalExecutionTimeRecord.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TestsPartitioned{"
        + "instant=" + instant
        + ", testPartitionCount=" + testPartitionCount
        + ", testClassCount=" + testClassCount
        + ", historicalExecutionTimeRecord=" + historicalExecutionTimeRecord
        + "}";
  }

  /**
   * Construct a new immutable {@code TestsPartitioned} instance.
   * @param instant The value for the {@code instant} attribute
   * @param testPartitionCount The value for the {@code testPartitionCount} attribute
   * @param testClassCount The value for the {@code testClassCount} attribute
   * @param historicalExecutionTimeRecord The value for the {@code historicalExecutionTimeRecord} attribute
   * @return An immutable TestsPartitioned instance
   */
  public static TestsPartitioned create(Instant instant, int testPartitionCount, int testClassCount, HistoricalExecutionTimeRecord historicalExecutionTimeRecord) {
    return new ImmutableTestsPartitioned(instant, testPartitionCount, testClassCount, historicalExecutionTimeRecord);
  }

}
