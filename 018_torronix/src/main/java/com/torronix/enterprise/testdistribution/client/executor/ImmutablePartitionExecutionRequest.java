package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionEvent2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.concurrent.CompletableFuture;

import org.immutables.value.Generated;

/**
 * An immutable implementation of {@link com.torronix.enterprise.testdistribution.client.executor.PartitionExecution}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutablePartitionExecutionRequest.create(...)}.
 */
@Generated(from = "PartitionExecutionRequest", generator = "Immutables")
@SuppressFBWarnings
final class ImmutablePartitionExecutionRequest
    implements PartitionExecution {
  private final TestPartition partition;
  private final ExecutionEventForwarder listener;
  private final CompletableFuture<ExecutionEvent2> completion;

  private ImmutablePartitionExecutionRequest() {
    this.partition = null;
    this.listener = null;
    this.completion = null;
  }

  private ImmutablePartitionExecutionRequest(
      TestPartition partition,
      ExecutionEventForwarder listener,
      CompletableFuture<ExecutionEvent2> completion) {
    this.partition = java.util.Objects.requireNonNull(partition, "partition");
    this.listener = java.util.Objects.requireNonNull(listener, "notifier");
    this.completion = java.util.Objects.requireNonNull(completion, "completion");
  }

  /**
   * @return The value of the {@code partition} attribute
   */
  @Override
  public TestPartition getPartition() {
    return partition;
  }

  /**
   * @return The value of the {@code notifier} attribute
   */
  @Override
  public ExecutionEventForwarder getListener() {
    return listener;
  }

  /**
   * @return The value of the {@code completion} attribute
   */
  @Override
  public CompletableFuture<ExecutionEvent2> completion() {
    return completion;
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePartitionExecutionRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePartitionExecutionRequest
        && equalTo((ImmutablePartitionExecutionRequest) another);
  }

  private boolean equalTo(ImmutablePartitionExecutionRequest another) {
    return partition.equals(another.partition)
        && listener.equals(another.listener)
        && completion.equals(another.completion);
  }

  /**
   * Computes a hash code from attributes: {@code partition}, {@code notifier}, {@code completion}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + partition.hashCode();
    h += (h << 5) + listener.hashCode();
    h += (h << 5) + completion.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PartitionExecutionRequest} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PartitionExecutionRequest{"
        + "partition=" + partition
        + ", notifier=" + listener
        + ", completion=" + completion
        + "}";
  }

  /**
   * Construct a new immutable {@code PartitionExecutionRequest} instance.
   * @param partition The value for the {@code partition} attribute
   * @param notifier The value for the {@code notifier} attribute
   * @param completion The value for the {@code completion} attribute
   * @return An immutable PartitionExecutionRequest instance
   */
  public static PartitionExecution create(
      TestPartition partition,
      ExecutionEventForwarder notifier,
      CompletableFuture<ExecutionEvent2> completion) {
    return new ImmutablePartitionExecutionRequest(partition, notifier, completion);
  }
}
