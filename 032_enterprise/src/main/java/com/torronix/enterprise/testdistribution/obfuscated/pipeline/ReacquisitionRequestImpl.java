package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.obfuscated.execution.ExecutorHandle;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable pairing of an {@link ExecutorHandle.ExecutorType} and a {@link TestExecutor.ReacquisitionToken}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "TestExecutorQueue.TypedReacquisitionToken", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ReacquisitionRequestImpl implements ExecutorQueue.ReacquisitionRequest {
  private final ExecutorHandle.ExecutorType executorType;
  private final TestExecutor.ReacquisitionToken reacquisitionToken;

  private ReacquisitionRequestImpl() {
    this.executorType = null;
    this.reacquisitionToken = null;
  }

  private ReacquisitionRequestImpl(
      ExecutorHandle.ExecutorType executorType,
      TestExecutor.ReacquisitionToken reacquisitionToken) {
    this.executorType = Objects.requireNonNull(executorType, "executorType");
    this.reacquisitionToken = Objects.requireNonNull(reacquisitionToken, "reacquisitionToken");
  }

  /**
   * The executor type to reacquire.
   * @return The value of the {@code executorType} attribute
   */
  @Override
  public ExecutorHandle.ExecutorType getExecutorType() {
    return executorType;
  }

  /**
   * The reacquisition token to use.
   * @return The value of the {@code reacquisitionToken} attribute
   */
  @Override
  public TestExecutor.ReacquisitionToken getToken() {
    return reacquisitionToken;
  }

  /**
   * This instance is equal to all instances of {@code ReacquisitionRequestImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ReacquisitionRequestImpl
        && isSameAs((ReacquisitionRequestImpl) another);
  }

  private boolean isSameAs(ReacquisitionRequestImpl another) {
    return executorType.equals(another.executorType)
        && reacquisitionToken.equals(another.reacquisitionToken);
  }

  /**
   * Computes a hash code from attributes: {@code executorType}, {@code reacquisitionToken}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + executorType.hashCode();
    h += (h << 5) + reacquisitionToken.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TypedReacquisitionToken} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TypedReacquisitionToken{"
        + "executorType=" + executorType
        + ", reacquisitionToken=" + reacquisitionToken
        + "}";
  }

  /**
   * Construct a new immutable {@code TypedReacquisitionToken} instance.
   * @param executorType The value for the {@code executorType} attribute
   * @param reacquisitionToken The value for the {@code reacquisitionToken} attribute
   * @return An immutable TypedReacquisitionToken instance
   */
  public static ExecutorQueue.ReacquisitionRequest of(ExecutorHandle.ExecutorType executorType, TestExecutor.ReacquisitionToken reacquisitionToken) {
    return new ReacquisitionRequestImpl(executorType, reacquisitionToken);
  }
}
