package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionCompletion;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable {@link PartitionExecution} whose completion future carries the result of executing the partition.
 */
@Generated(from = "PartitionExecutionRequest", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class PartitionExecutionRequest implements PartitionExecution {
  private final TestPartition partition;
  private final ExecutionMessageForwarder notifier;
  private final CompletableFuture<ExecutionCompletion> completion;

  private PartitionExecutionRequest() {
    this.partition = null;
    this.notifier = null;
    this.completion = null;
  }

  private PartitionExecutionRequest(
      TestPartition partition,
      ExecutionMessageForwarder notifier,
      CompletableFuture<ExecutionCompletion> completion) {
    this.partition = Objects.requireNonNull(partition, "partition");
    this.notifier = Objects.requireNonNull(notifier, "notifier");
    this.completion = Objects.requireNonNull(completion, "completion");
  }

  @Override
  public TestPartition partition() {
    return partition;
  }

  @Override
  public ExecutionMessageForwarder messageForwarder() {
    return notifier;
  }

  @Override
  public CompletableFuture<ExecutionCompletion> future() {
    return completion;
  }

  /**
   * This instance is equal to all instances of {@code PartitionExecutionRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PartitionExecutionRequest && equalTo(0, (PartitionExecutionRequest) another);
  }

  private boolean equalTo(int synthetic, PartitionExecutionRequest another) {
    return partition.equals(another.partition)
        && notifier.equals(another.notifier)
        && completion.equals(another.completion);
  }

  /**
   * Computes a hash code from the attribute values.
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
    return "PartitionExecutionRequest"
        + "{" + "partition=" + partition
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
  public static PartitionExecution of(TestPartition partition, ExecutionMessageForwarder notifier, CompletableFuture<ExecutionCompletion> completion) {
    return new PartitionExecutionRequest(partition, notifier, completion);
  }
}
