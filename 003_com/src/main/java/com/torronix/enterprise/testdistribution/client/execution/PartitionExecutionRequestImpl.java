package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.execution.event.ExecutionFailedEvent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import org.immutables.value.Generated;

@Generated(
    from = "PartitionExecutionRequest",
    generator = "Immutables")
@SuppressFBWarnings
final class PartitionExecutionRequestImpl implements PartitionExecution {
  private final TestPartition partition;
  private final PartitionNotifier notifier;
  private final CompletableFuture<ExecutionFailedEvent> completion;

  private PartitionExecutionRequestImpl() {
    this.partition = null;
    this.notifier = null;
    this.completion = null;
  }

  private PartitionExecutionRequestImpl(
      TestPartition partition,
      PartitionNotifier notifier,
      CompletableFuture<ExecutionFailedEvent> completion) {
    this.partition = Objects.requireNonNull(partition, "partition");
    this.notifier = Objects.requireNonNull(notifier, "notifier");
    this.completion = Objects.requireNonNull(completion, "completion");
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
  public PartitionNotifier getNotifier() {
    return notifier;
  }

  /**
   * @return The value of the {@code completion} attribute
   */
  @Override
  public CompletableFuture<ExecutionFailedEvent> getCompletion() {
    return completion;
  }

  /**
   * This instance is equal to all instances of {@code PartitionExecutionRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof PartitionExecutionRequestImpl
        && isEqualTo((PartitionExecutionRequestImpl) another);
  }

  private boolean isEqualTo(PartitionExecutionRequestImpl another) {
    return partition.equals(another.partition)
        && notifier.equals(another.notifier)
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
    h += (h << 5) + notifier.hashCode();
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
        + ", notifier=" + notifier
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
  public static PartitionExecution of(
      TestPartition partition,
      PartitionNotifier notifier,
      CompletableFuture<ExecutionFailedEvent> completion) {
    return new PartitionExecutionRequestImpl(partition, notifier, completion);
  }
}
