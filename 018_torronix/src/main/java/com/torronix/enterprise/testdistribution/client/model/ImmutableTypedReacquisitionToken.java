package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.client.session.Agent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ExecutorQueue.QueuedToken}.
 */
@Generated(
    from = "TestExecutorQueue.TypedReacquisitionToken",
    generator = "Immutables"
)
@SuppressFBWarnings
final class ImmutableTypedReacquisitionToken implements ExecutorQueue.QueuedToken {
  private final Agent.ExecutorType executorType;
  private final TestExecutor.ReacquisitionTrigger reacquisitionToken;

  private ImmutableTypedReacquisitionToken() {
    this.executorType = null;
    this.reacquisitionToken = null;
  }

  private ImmutableTypedReacquisitionToken(Agent.ExecutorType executorType, TestExecutor.ReacquisitionTrigger reacquisitionToken) {
    this.executorType = Objects.requireNonNull(executorType, "executorType");
    this.reacquisitionToken = Objects.requireNonNull(reacquisitionToken, "reacquisitionToken");
  }

  /**
   * @return The value of the {@code executorType} attribute
   */
  @Override
  public Agent.ExecutorType getExecutorType() {
    return executorType;
  }

  /**
   * @return The value of the {@code reacquisitionToken} attribute
   */
  @Override
  public TestExecutor.ReacquisitionTrigger getToken() {
    return reacquisitionToken;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTypedReacquisitionToken} that have
   * equal attribute values.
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
  public static ExecutorQueue.QueuedToken create(Agent.ExecutorType executorType, TestExecutor.ReacquisitionTrigger reacquisitionToken) {
    return new ImmutableTypedReacquisitionToken(executorType, reacquisitionToken);
  }
}
