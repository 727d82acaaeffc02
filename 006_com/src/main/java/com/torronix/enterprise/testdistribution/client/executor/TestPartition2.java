package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestPlanCommand;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable {@link TestPartition} holding the command used to execute its tests.
 */
@Generated(from = "TestPartition", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class TestPartition2 implements TestPartition {
  private final int partitionNumber;
  private final Duration estimatedDuration;
  private final ExecuteTestPlanCommand executeTestsCommand;
  private final boolean requireNewSession;
  private final int retryCount;

  private TestPartition2() {
    this.partitionNumber = 0;
    this.estimatedDuration = null;
    this.executeTestsCommand = null;
    this.requireNewSession = false;
    this.retryCount = 0;
  }

  private TestPartition2(
      int partitionNumber,
      Duration estimatedDuration,
      ExecuteTestPlanCommand executeTestsCommand,
      boolean requireNewSession,
      int retryCount) {
    this.partitionNumber = partitionNumber;
    this.estimatedDuration = Objects.requireNonNull(estimatedDuration, "estimatedDuration");
    this.executeTestsCommand = Objects.requireNonNull(executeTestsCommand, "executeTestsCommand");
    this.requireNewSession = requireNewSession;
    this.retryCount = retryCount;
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
  public ExecuteTestPlanCommand getExecuteTestsCommand() {
    return executeTestsCommand;
  }

  @Override
  public boolean isRetry() {
    return requireNewSession;
  }

  @Override
  public int getRetryCount() {
    return retryCount;
  }

  /**
   * This instance is equal to all instances of {@code TestPartition2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestPartition2 && equalTo(0, (TestPartition2) another);
  }

  private boolean equalTo(int synthetic, TestPartition2 another) {
    return partitionNumber == another.partitionNumber
        && estimatedDuration.equals(another.estimatedDuration)
        && executeTestsCommand.equals(another.executeTestsCommand)
        && requireNewSession == another.requireNewSession
        && retryCount == another.retryCount;
  }

  /**
   * Computes a hash code from the attribute values.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + partitionNumber;
    h += (h << 5) + estimatedDuration.hashCode();
    h += (h << 5) + executeTestsCommand.hashCode();
    h += (h << 5) + Boolean.hashCode(requireNewSession);
    h += (h << 5) + retryCount;
    return h;
  }

  /**
   * Prints the immutable value {@code TestPartition} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestPartition"
        + "{" + "partitionNumber=" + partitionNumber
        + ", estimatedDuration=" + estimatedDuration
        + ", executeTestsCommand=" + executeTestsCommand
        + ", requireNewSession=" + requireNewSession
        + ", retryCount=" + retryCount
        + "}";
  }

  /**
   * Construct a new immutable {@code TestPartition} instance.
   * @param partitionNumber The value for the {@code partitionNumber} attribute
   * @param estimatedDuration The value for the {@code estimatedDuration} attribute
   * @param executeTestsCommand The value for the {@code executeTestsCommand} attribute
   * @param requireNewSession The value for the {@code requireNewSession} attribute
   * @param retryCount The value for the {@code retryCount} attribute
   * @return An immutable TestPartition instance
   */
  public static TestPartition of(int partitionNumber, Duration estimatedDuration, ExecuteTestPlanCommand executeTestsCommand, boolean requireNewSession, int retryCount) {
    return new TestPartition2(partitionNumber, estimatedDuration, executeTestsCommand, requireNewSession, retryCount);
  }
}
