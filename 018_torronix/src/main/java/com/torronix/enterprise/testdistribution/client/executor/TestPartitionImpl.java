package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRunStarted;
import org.immutables.value.Generated;

@Generated(from = "TestPartition", generator = "Immutables")
@SuppressFBWarnings
final class TestPartitionImpl implements TestPartition {
  private final int partitionNumber;
  private final Duration estimatedDuration;
  private final TestRunStarted executeTestsCommand;

  private TestPartitionImpl() {
    this.partitionNumber = 0;
    this.estimatedDuration = null;
    this.executeTestsCommand = null;
  }

  private TestPartitionImpl(
      int partitionNumber,
      Duration estimatedDuration,
      TestRunStarted executeTestsCommand) {
    this.partitionNumber = partitionNumber;
    this.estimatedDuration = Objects.requireNonNull(estimatedDuration, "estimatedDuration");
    this.executeTestsCommand = Objects.requireNonNull(executeTestsCommand, "executeTestsCommand");
  }

  /**
   * @return The value of the {@code partitionNumber} attribute
   */
  @Override
  public int partitionNumber() {
    return partitionNumber;
  }

  /**
   * The estimated test execution duration of the test partition
   */
  @Override
  public Duration estimatedDuration() {
    return estimatedDuration;
  }

  /**
   * @return The value of the {@code executeTestsCommand} attribute
   */
  @Override
  public TestRunStarted executeTestsCommand() {
    return executeTestsCommand;
  }

  /**
   * This instance is equal to all instances of {@code TestPartitionImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof TestPartitionImpl
        && isEqualTo((TestPartitionImpl) another);
  }

  private boolean isEqualTo(TestPartitionImpl another) {
    return partitionNumber == another.partitionNumber
        && estimatedDuration.equals(another.estimatedDuration)
        && executeTestsCommand.equals(another.executeTestsCommand);
  }

  /**
   * Computes a hash code from attributes: {@code partitionNumber}, {@code estimatedDuration}, {@code executeTestsCommand}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + partitionNumber;
    h += (h << 5) + estimatedDuration.hashCode();
    h += (h << 5) + executeTestsCommand.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestPartition} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestPartition{"
        + "partitionNumber=" + partitionNumber
        + ", estimatedDuration=" + estimatedDuration
        + ", executeTestsCommand=" + executeTestsCommand
        + "}";
  }

  /**
   * Construct a new immutable {@code TestPartition} instance.
   * @param partitionNumber The value for the {@code partitionNumber} attribute
   * @param estimatedDuration The value for the {@code estimatedDuration} attribute
   * @param executeTestsCommand The value for the {@code executeTestsCommand} attribute
   * @return An immutable TestPartition instance
   */
  public static TestPartition of(int partitionNumber, Duration estimatedDuration, TestRunStarted executeTestsCommand) {
    return new TestPartitionImpl(partitionNumber, estimatedDuration, executeTestsCommand);
  }
}
