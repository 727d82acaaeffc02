package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestsPartitioned", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestsPartitionedValue
    implements PartitioningEvent {
  private final 
  java.time.Instant timestamp;
  private final 
  int partitionCount;
  private final 
  int testClassCount;
  private final 
  ExecutionTimes historicalExecutionTimeRecord;

  private TestsPartitionedValue() {
    this.timestamp = null;
    this.partitionCount = 0;
    this.testClassCount = 0;
    this.historicalExecutionTimeRecord = null;
  }

  private TestsPartitionedValue(
      java.time.Instant instant, 
      int testPartitionCount, 
      int testClassCount, 
      ExecutionTimes historicalExecutionTimeRecord) {
    this.timestamp = Objects.requireNonNull(instant, "instant");
    this.partitionCount = testPartitionCount;
    this.testClassCount = testClassCount;
    this.historicalExecutionTimeRecord = Objects.requireNonNull(historicalExecutionTimeRecord, "historicalExecutionTimeRecord");
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public  java.time.Instant timestamp() {
    return timestamp;
  }

  /**
   * @return The value of the {@code testPartitionCount} attribute
   */
  @Override
  public  int partitionCount() {
    return partitionCount;
  }

  /**
   * @return The value of the {@code testClassCount} attribute
   */
  @Override
  public  int testClassCount() {
    return testClassCount;
  }

  /**
   * @return The value of the {@code historicalExecutionTimeRecord} attribute
   */
  @Override
  public  ExecutionTimes historicalExecutionTimeRecord() {
    return historicalExecutionTimeRecord;
  }

  /**
   * This instance is equal to all instances of {@code TestsPartitionedValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestsPartitionedValue
        && fieldsEqual(0, (TestsPartitionedValue) another);
  }

  private boolean fieldsEqual(int ignored, TestsPartitionedValue another) {
    return timestamp.equals(another.timestamp)
        && partitionCount == another.partitionCount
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
    h += (h << 5) + timestamp.hashCode();
    h += (h << 5) + partitionCount;
    h += (h << 5) + testClassCount;
    h += (h << 5) + historicalExecutionTimeRecord.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestsPartitioned} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestsPartitioned{"
        + "instant=" + timestamp
        + ", testPartitionCount=" + partitionCount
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
  public static PartitioningEvent create(java.time.Instant instant, int testPartitionCount, int testClassCount, ExecutionTimes historicalExecutionTimeRecord) {
    return new TestsPartitionedValue(instant, testPartitionCount, testClassCount, historicalExecutionTimeRecord);
  }
}
