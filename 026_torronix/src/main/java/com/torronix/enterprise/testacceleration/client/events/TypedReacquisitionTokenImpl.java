package com.torronix.enterprise.testacceleration.client.events;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testacceleration.client.executor.TestExecutor;

@ParametersAreNonnullByDefault
@Generated(from = "TestExecutorQueue.TypedReacquisitionToken", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@Immutable
final class TypedReacquisitionTokenImpl implements TestExecutorQueue.TypedReacquisitionToken {
  private final TestExecutorDescriptor.ExecutorType executorType;
  private final TestExecutor.ReacquisitionToken reacquisitionToken;

  private TypedReacquisitionTokenImpl() {
    this.executorType = null;
    this.reacquisitionToken = null;
  }

  private TypedReacquisitionTokenImpl(
      TestExecutorDescriptor.ExecutorType executorType,
      TestExecutor.ReacquisitionToken reacquisitionToken) {
    this.executorType = Objects.requireNonNull(executorType, "executorType");
    this.reacquisitionToken = Objects.requireNonNull(reacquisitionToken, "reacquisitionToken");
  }

  /**
   * @return The value of the {@code executorType} attribute
   */
  @Override
  public TestExecutorDescriptor.ExecutorType getExecutorType() {
    return executorType;
  }

  /**
   * @return The value of the {@code reacquisitionToken} attribute
   */
  @Override
  public TestExecutor.ReacquisitionToken getReacquisitionToken() {
    return reacquisitionToken;
  }

  /**
   * This instance is equal to all instances of {@code TypedReacquisitionTokenImpl} that have equal attribute values.
   * @return {@code true} if {@code this == another} or {@code another} has equal attribute values
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TypedReacquisitionTokenImpl
        && fieldsEqual(0, (TypedReacquisitionTokenImpl) another);
  }

  private boolean fieldsEqual(int synthetic, TypedReacquisitionTokenImpl another) {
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
   * Prints the immutable value {@code TypedReacquisitionToken} with field values.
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
  public static TestExecutorQueue.TypedReacquisitionToken of(TestExecutorDescriptor.ExecutorType executorType, TestExecutor.ReacquisitionToken reacquisitionToken) {
    return new TypedReacquisitionTokenImpl(executorType, reacquisitionToken);
  }
}
