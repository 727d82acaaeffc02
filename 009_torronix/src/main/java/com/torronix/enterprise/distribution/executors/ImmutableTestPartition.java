package com.torronix.enterprise.distribution.executors;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from="TestPartition", generator="Immutables")
@SuppressFBWarnings
final class ImmutableTestPartition implements TestPartition {
  private final int partitionNumber;
  private final Duration estimatedDuration;
  private final TestRunCommand executeTestsCommand;

  private ImmutableTestPartition() {
    this.partitionNumber = 0;
    this.estimatedDuration = null;
    this.executeTestsCommand = null;
  }

  private ImmutableTestPartition(
      int partitionNumber,
      Duration estimatedDuration,
      TestRunCommand executeTestsCommand) {
    this.partitionNumber = partitionNumber;
    this.estimatedDuration = Objects.requireNonNull(estimatedDuration, "estimatedDuration");
    this.executeTestsCommand = Objects.requireNonNull(executeTestsCommand, "executeTestsCommand");
  }

  @Override
  public int getPartitionNumber() {
    return partitionNumber;
  }

  @Override
  public Duration getEstimatedDuration() {
    return estimatedDuration;
  }

  @Override
  public TestRunCommand getExecuteTestsCommand() {
    return executeTestsCommand;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestPartition
        && isEqualTo((ImmutableTestPartition) another);
  }

  private boolean isEqualTo(ImmutableTestPartition another) {
    return partitionNumber == another.partitionNumber
        && estimatedDuration.equals(another.estimatedDuration)
        && executeTestsCommand.equals(another.executeTestsCommand);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + partitionNumber;
    h += (h << 5) + estimatedDuration.hashCode();
    h += (h << 5) + executeTestsCommand.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TestPartition{"
        + "partitionNumber=" + partitionNumber
        + ", estimatedDuration=" + estimatedDuration
        + ", executeTestsCommand=" + executeTestsCommand
        + "}";
  }

  public static TestPartition create(int partitionNumber, Duration estimatedDuration, TestRunCommand executeTestsCommand) {
    return new ImmutableTestPartition(partitionNumber, estimatedDuration, executeTestsCommand);
  }
}
