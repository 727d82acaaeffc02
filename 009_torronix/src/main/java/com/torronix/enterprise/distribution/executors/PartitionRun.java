/*
 * Bundles a partition with the forwarder that tags its events and a future for its final
 * PartitionFinishedEvent.
 */
package com.torronix.enterprise.distribution.executors;

import com.torronix.enterprise.testing.distribution.executors.events.PartitionFinishedEvent;
import com.torronix.enterprise.a.b.merge.FragmentMerger;

import java.util.concurrent.CompletableFuture;

import org.immutables.value.Value;

@Value.Immutable
public interface PartitionRun {

    static PartitionRun create(TestPartition testPartition, TestExecutor.TestExecutorDescriptor testExecutorDescriptor, PartitionEventListener testEventListener, FragmentMerger outputHandler) {
        // The descriptor pairs the partition's number with the given executor, so events say which
        // executor ran it; the future starts incomplete and is left for other code to complete.
        return PartitionExecutionRequestImpl.create(testPartition, new PartitionEventForwarder(TestPartitionDescriptor.of(testPartition.getPartitionNumber(), testExecutorDescriptor), testEventListener), outputHandler, new CompletableFuture<>());
    }

    TestPartition getPartition();
    PartitionEventForwarder getEventForwarder();
    CompletableFuture<PartitionFinishedEvent> getResultFuture();

}
