package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.execution.ExecutorLease.ReacquisitionToken;
import com.torronix.enterprise.testdistribution.client.execution.TestExecutor.ExecutorType;

import java.util.Objects;

@org.immutables.value.Generated(from = "TestExecutorQueue.TypedReacquisitionToken", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings()
final class ImmutableTypedReacquisitionToken implements TestExecutorQueue.ReacquirableToken {
  private final ExecutorType executorType;
  private final ReacquisitionToken reacquisitionToken;

  private ImmutableTypedReacquisitionToken() {
    this.executorType = null;
    this.reacquisitionToken = null;
  }

  private ImmutableTypedReacquisitionToken(
      ExecutorType executorType,
      ReacquisitionToken reacquisitionToken) {
    this.executorType = Objects.requireNonNull(executorType, "executorType");
    this.reacquisitionToken = Objects.requireNonNull(reacquisitionToken, "reacquisitionToken");
  }

  /**
   * @return The value of the {@code executorType} attribute
   */
  @Override
  public ExecutorType getExecutorType() {
    return executorType;
  }

  /**
   * @return The value of the {@code reacquisitionToken} attribute
   */
  @Override
  public ReacquisitionToken getToken() {
    return reacquisitionToken;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTypedReacquisitionToken} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTypedReacquisitionToken
        && equalTo((ImmutableTypedReacquisitionToken) another);
  }

  private boolean equalTo(ImmutableTypedReacquisitionToken another) {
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
  public static TestExecutorQueue.ReacquirableToken create(ExecutorType executorType, ReacquisitionToken reacquisitionToken) {
    return new ImmutableTypedReacquisitionToken(executorType, reacquisitionToken);
  }

}
