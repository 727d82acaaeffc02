package com.torronix.enterprise.testacceleration.client.executor;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestsCommand;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestPartition", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class TestPartition implements Partition {
  private final int partitionNumber;
  private final Duration estimatedDuration;
  private final ExecuteTestsCommand executeTestsCommand;
  private final boolean requireNewSession;
  private final int retryCount;

  private TestPartition() {
    this.partitionNumber = 0;
    this.estimatedDuration = null;
    this.executeTestsCommand = null;
    this.requireNewSession = false;
    this.retryCount = 0;
  }

  private TestPartition(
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

  @Override
  public int partitionNumber() {
    return partitionNumber;
  }

  @Override
  public Duration estimatedDuration() {
    return estimatedDuration;
  }

  @Override
  public ExecuteTestsCommand executeTestsCommand() {
    return executeTestsCommand;
  }

  @Override
  public boolean requireNewSession() {
    return requireNewSession;
  }

  @Override
  public int retryCount() {
    return retryCount;
  }

  /**
   * This instance is equal to all instances of {@code TestPartition} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestPartition
        && equalTo(0, (TestPartition) another);
  }

  private boolean equalTo(int synthetic, TestPartition another) {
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
  public static Partition of(int partitionNumber, Duration estimatedDuration, ExecuteTestsCommand executeTestsCommand, boolean requireNewSession, int retryCount) {
    return new TestPartition(partitionNumber, estimatedDuration, executeTestsCommand, requireNewSession, retryCount);
  }
}
