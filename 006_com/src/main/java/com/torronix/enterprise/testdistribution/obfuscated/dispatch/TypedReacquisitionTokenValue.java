package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutorDescriptor;

@ParametersAreNonnullByDefault
@Generated(from = "TestExecutorQueue.TypedReacquisitionToken", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TypedReacquisitionTokenValue
    implements TestExecutorQueue.TypedReacquisitionToken {
  private final 
  TestExecutorDescriptor.ExecutorType executorType;
  private final 
  TestExecutor.ReacquisitionListener reacquisitionToken;

  private TypedReacquisitionTokenValue() {
    this.executorType = null;
    this.reacquisitionToken = null;
  }

  private TypedReacquisitionTokenValue(
      TestExecutorDescriptor.ExecutorType executorType, 
      TestExecutor.ReacquisitionListener reacquisitionToken) {
    this.executorType = Objects.requireNonNull(executorType, "executorType");
    this.reacquisitionToken = Objects.requireNonNull(reacquisitionToken, "reacquisitionToken");
  }

  /**
   * @return The value of the {@code executorType} attribute
   */
  @Override
  public  TestExecutorDescriptor.ExecutorType getExecutorType() {
    return executorType;
  }

  /**
   * @return The value of the {@code reacquisitionToken} attribute
   */
  @Override
  public  TestExecutor.ReacquisitionListener getToken() {
    return reacquisitionToken;
  }

  /**
   * This instance is equal to all instances of {@code TypedReacquisitionTokenValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TypedReacquisitionTokenValue
        && fieldsEqual(0, (TypedReacquisitionTokenValue) another);
  }

  private boolean fieldsEqual(int ignored, TypedReacquisitionTokenValue another) {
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
  public static TestExecutorQueue.TypedReacquisitionToken create(TestExecutorDescriptor.ExecutorType executorType, TestExecutor.ReacquisitionListener reacquisitionToken) {
    return new TypedReacquisitionTokenValue(executorType, reacquisitionToken);
  }
}
