package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;

@ParametersAreNonnullByDefault
@Generated(
        from = "PartitionExecutionRequest",
        generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
final class PartitionExecutionRequestImpl
        implements PartitionRequest {

    private final TestPartition partition;
    private final PartitionNotifier notifier;
    private final OutputHandler outputHandler;
    private final CompletableFuture<TestPartitionFinished> completion;

    private PartitionExecutionRequestImpl() {
        this.partition = null;
        this.notifier = null;
        this.outputHandler = null;
        this.completion = null;
    }

    private PartitionExecutionRequestImpl(
            TestPartition partition,
            PartitionNotifier notifier,
            OutputHandler outputHandler,
            CompletableFuture<TestPartitionFinished> completion) {
        this.partition = Objects.requireNonNull(partition, "partition");
        this.notifier = Objects.requireNonNull(notifier, "notifier");
        this.outputHandler = Objects.requireNonNull(outputHandler, "outputHandler");
        this.completion = Objects.requireNonNull(completion, "completion");
    }

    @Override
    public TestPartition getPartition() {
        return partition;
    }

    @Override
    public PartitionNotifier getNotifier() {
        return notifier;
    }

    @Override
    public OutputHandler getOutputHandler() {
        return outputHandler;
    }

    @Override
    public CompletableFuture<TestPartitionFinished> getCompletion() {
        return completion;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof PartitionExecutionRequestImpl
                && equalTo((PartitionExecutionRequestImpl) another);
    }

    private boolean equalTo(PartitionExecutionRequestImpl another) {
        return partition.equals(another.partition)
                && notifier.equals(another.notifier)
                && outputHandler.equals(another.outputHandler)
                && completion.equals(another.completion);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + partition.hashCode();
        h += (h << 5) + notifier.hashCode();
        h += (h << 5) + outputHandler.hashCode();
        h += (h << 5) + completion.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "PartitionExecutionRequest{"
                + "partition=" + partition
                + ", notifier=" + notifier
                + ", outputHandler=" + outputHandler
                + ", completion=" + completion
                + "}";
    }

    public static PartitionRequest of(
            TestPartition partition,
            PartitionNotifier notifier,
            OutputHandler outputHandler,
            CompletableFuture<TestPartitionFinished> completion) {
        return new PartitionExecutionRequestImpl(partition, notifier, outputHandler, completion);
    }
}
