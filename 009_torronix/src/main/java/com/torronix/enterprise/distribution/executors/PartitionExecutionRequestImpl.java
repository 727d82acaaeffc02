package com.torronix.enterprise.distribution.executors;

import com.torronix.enterprise.a.b.merge.FragmentMerger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import org.immutables.value.Generated;

@Generated(from = "PartitionExecutionRequest", generator = "Immutables")
@SuppressFBWarnings
final class PartitionExecutionRequestImpl implements PartitionRun {

    private final TestPartition partition;
    private final PartitionEventForwarder notifier;
    private final FragmentMerger outputHandler;
    private final CompletableFuture<com.torronix.enterprise.testing.distribution.executors.events.PartitionFinishedEvent> completion;

    private PartitionExecutionRequestImpl() {
        this.partition = null;
        this.notifier = null;
        this.outputHandler = null;
        this.completion = null;
    }

    private PartitionExecutionRequestImpl(
        TestPartition partition,
        PartitionEventForwarder notifier,
        FragmentMerger outputHandler,
        CompletableFuture<com.torronix.enterprise.testing.distribution.executors.events.PartitionFinishedEvent> completion
    ) {
        this.partition = Objects.requireNonNull(partition, "partition");
        this.notifier = Objects.requireNonNull(notifier, "notifier");
        this.outputHandler = Objects.requireNonNull(outputHandler, "outputHandler");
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
    public PartitionEventForwarder getEventForwarder() {
        return notifier;
    }

    /**
     * @return The value of the {@code completion} attribute
     */
    @Override
    public CompletableFuture<com.torronix.enterprise.testing.distribution.executors.events.PartitionFinishedEvent> getResultFuture() {
        return completion;
    }

    /**
     * This instance is equal to all instances of {@code PartitionExecutionRequestImpl} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof PartitionExecutionRequestImpl
            && isEqualTo((PartitionExecutionRequestImpl) another);
    }

    private boolean isEqualTo(PartitionExecutionRequestImpl another) {
        return this.partition.equals(another.partition)
            && this.notifier.equals(another.notifier)
            && this.outputHandler.equals(another.outputHandler)
            && this.completion.equals(another.completion);
    }

    /**
     * Computes a hash code from attributes: {@code partition}, {@code notifier}, {@code outputHandler}, {@code completion}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.partition.hashCode();
        h += (h << 5) + this.notifier.hashCode();
        h += (h << 5) + this.outputHandler.hashCode();
        h += (h << 5) + this.completion.hashCode();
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
            + ", outputHandler=" + outputHandler
            + ", completion=" + completion
            + "}";
    }

    public static PartitionRun create(
        TestPartition partition,
        PartitionEventForwarder notifier,
        FragmentMerger outputHandler,
        CompletableFuture<com.torronix.enterprise.testing.distribution.executors.events.PartitionFinishedEvent> completion
    ) {
        return new PartitionExecutionRequestImpl(
            partition,
            notifier,
            outputHandler,
            completion
        );
    }
}
