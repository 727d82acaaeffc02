/*
 * Bundles what one partition run needs: the partition, a notifier that tags events with the
 * partition's execution, an output handler, and a future for the finished event.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.concurrent.CompletableFuture;

import org.immutables.value.Value;

import com.torronix.enterprise.testdistribution.client.executor.TestExecutor.ExecutorDescriptor;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;

@Value.Immutable
public interface PartitionRequest {

    static PartitionRequest of(TestPartition partition,
                               ExecutorDescriptor executor,
                               ExecutionEventListener listener,
                               OutputHandler outputHandler) {
        // The execution takes its number from the partition itself, so tagged events and IDs match
        // it. The completion future starts uncompleted and is created fresh for each request.
        return PartitionExecutionRequestImpl.of(
                partition,
                new PartitionNotifier(TestExecution.of(partition.getPartitionNumber(), executor), listener),
                outputHandler,
                new CompletableFuture<>()
        );
    }

    TestPartition getPartition();

    PartitionNotifier getNotifier();

    OutputHandler getOutputHandler();

    CompletableFuture<TestPartitionFinished> getCompletion();

}
