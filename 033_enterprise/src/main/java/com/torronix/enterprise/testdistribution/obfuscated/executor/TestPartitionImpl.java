package com.torronix.enterprise.testdistribution.obfuscated.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestPartition", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestPartitionImpl implements TestPartition {
  private final int partitionNumber;
  private final Duration estimatedDuration;
  private final com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand executeTestsCommand;
  private final com.torronix.enterprise.testdistribution.testexecutor.ForkOptions forkOptions;
  private final WorkspaceOptions workspaceOptions;

  private TestPartitionImpl() {
    this.partitionNumber = 0;
    this.estimatedDuration = null;
    this.executeTestsCommand = null;
    this.forkOptions = null;
    this.workspaceOptions = null;
  }

  private TestPartitionImpl(
      int partitionNumber,
      Duration estimatedDuration,
      com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand executeTestsCommand,
      com.torronix.enterprise.testdistribution.testexecutor.ForkOptions forkOptions,
      WorkspaceOptions workspaceOptions) {
    this.partitionNumber = partitionNumber;
    this.estimatedDuration = Objects.requireNonNull(estimatedDuration, "estimatedDuration");
    this.executeTestsCommand = Objects.requireNonNull(executeTestsCommand, "executeTestsCommand");
    this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
    this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
  }

  /**
   * Returns the value of the {@code partitionNumber} attribute.
   */
  @Override
  public int getPartitionNumber() {
    return partitionNumber;
  }

  /**
   * Returns the value of the {@code estimatedDuration} attribute.
   */
  @Override
  public Duration getEstimatedDuration() {
    return estimatedDuration;
  }

  /**
   * Returns the value of the {@code executeTestsCommand} attribute.
   */
  @Override
  public com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand getExecuteTestsCommand() {
    return executeTestsCommand;
  }

  /**
   * Returns the value of the {@code forkOptions} attribute.
   */
  @Override
  public com.torronix.enterprise.testdistribution.testexecutor.ForkOptions getForkOptions() {
    return forkOptions;
  }

  /**
   * Returns the value of the {@code workspaceOptions} attribute.
   */
  @Override
  public WorkspaceOptions getWorkspaceOptions() {
    return workspaceOptions;
  }

  /**
   * This instance is equal to all instances of {@code TestPartitionImpl} that have equal attribute values.
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestPartitionImpl
        && sameAs((TestPartitionImpl) another);
  }

  private boolean sameAs(TestPartitionImpl another) {
    return partitionNumber == another.partitionNumber
        && estimatedDuration.equals(another.estimatedDuration)
        && executeTestsCommand.equals(another.executeTestsCommand)
        && forkOptions.equals(another.forkOptions)
        && workspaceOptions.equals(another.workspaceOptions);
  }

  /**
   * Returns a hash code value for this {@code TestPartitionImpl} instance.
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + partitionNumber;
    h += (h << 5) + estimatedDuration.hashCode();
    h += (h << 5) + executeTestsCommand.hashCode();
    h += (h << 5) + forkOptions.hashCode();
    h += (h << 5) + workspaceOptions.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestPartition} with attribute values.
   */
  @Override
  public String toString() {
    return "TestPartition{"
        + "partitionNumber=" + partitionNumber
        + ", estimatedDuration=" + estimatedDuration
        + ", executeTestsCommand=" + executeTestsCommand
        + ", forkOptions=" + forkOptions
        + ", workspaceOptions=" + workspaceOptions
        + "}";
  }
  public static TestPartition of(
      int partitionNumber,
      Duration estimatedDuration,
      com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand executeTestsCommand,
      com.torronix.enterprise.testdistribution.testexecutor.ForkOptions forkOptions,
      WorkspaceOptions workspaceOptions) {
    return new TestPartitionImpl(
        partitionNumber,
        estimatedDuration,
        executeTestsCommand,
        forkOptions,
        workspaceOptions);
  }
}
