package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

import com.torronix.enterprise.testdistribution.obfuscated.model.ExecuteTestsCommand;

/**
 * Immutable implementation of {@link TestPartitionSpec}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableTestPartition.of()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "TestPartition", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableTestPartition implements TestPartitionSpec {
  private final int partitionNumber;
  private final Duration estimatedDuration;
  private final ExecuteTestsCommand executeTestsCommand;
  private final boolean requireNewSession;
  private final int retryCount;

  private ImmutableTestPartition() {
    this.partitionNumber = 0;
    this.estimatedDuration = null;
    this.executeTestsCommand = null;
    this.requireNewSession = false;
    this.retryCount = 0;
  }

  private ImmutableTestPartition(
      int partitionNumber,
      Duration estimatedDuration,
      ExecuteTestsCommand executeTestsCommand,
      boolean requireNewSession,
      int retryCount) {
    this.partitionNumber = partitionNumber;
    this.estimatedDuration = Objects.requireNonNull(estimatedDuration, "estimatedDuration");
    this.executeTestsCommand = Objects.requireNonNull(executeTestsCommand, "executeTestsCommand");
    this.requireNewSession = requireNewSession;
    this.retryCount = retryCount;
  }

  /**
   * @return The value of the {@code partitionNumber} attribute
   */
  @Override
  public int getPartitionNumber() {
    return partitionNumber;
  }

  /**
   * @return The value of the {@code estimatedDuration} attribute
   */
  @Override
  public Duration getEstimatedDuration() {
    return estimatedDuration;
  }

  /**
   * @return The value of the {@code executeTestsCommand} attribute
   */
  @Override
  public ExecuteTestsCommand getExecuteTestsCommand() {
    return executeTestsCommand;
  }

  /**
   * @return The value of the {@code requireNewSession} attribute
   */
  @Override
  public boolean getRequireNewSession() {
    return requireNewSession;
  }

  /**
   * @return The value of the {@code retryCount} attribute
   */
  @Override
  public int getRetryCount() {
    return retryCount;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestPartition} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestPartition
        && isEqualTo((ImmutableTestPartition) another);
  }

  private boolean isEqualTo(ImmutableTestPartition another) {
    return partitionNumber == another.partitionNumber
        && estimatedDuration.equals(another.estimatedDuration)
        && executeTestsCommand.equals(another.executeTestsCommand)
        && requireNewSession == another.requireNewSession
        && retryCount == another.retryCount;
  }

  /**
   * Computes a hash code from attributes: {@code partitionNumber}, {@code estimatedDuration}, {@code executeTestsCommand}, {@code requireNewSession}, {@code retryCount}.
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
    return "TestPartition{"
        + "partitionNumber=" + partitionNumber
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
  public static TestPartitionSpec of(int partitionNumber, Duration estimatedDuration, ExecuteTestsCommand executeTestsCommand, boolean requireNewSession, int retryCount) {
    return new ImmutableTestPartition(partitionNumber, estimatedDuration, executeTestsCommand, requireNewSession, retryCount);
  }
}
