/*
 * Bundles one test partition with the forwarder for its messages and a future for its
 * ExecutionCompletion.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.concurrent.CompletableFuture;

import org.immutables.value.Value;

import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionCompletion;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestSessionDescriptor;

@Value.Immutable
public interface PartitionExecution extends Pending<ExecutionCompletion> {
    /**
     * Builds a session descriptor from the session id and executor, then a context from that
     * session and the partition number, so every message the forwarder relays carries both. The
     * returned PartitionExecutionRequest starts with a new future that is left uncompleted here.
     */
    static PartitionExecution create(SessionId sessionId, TestPartition partition, TestExecutorDescriptor executor, ExecutionMessageListener listener) {
        TestSessionDescriptor session = TestSessionDescriptor.of(sessionId, executor);

        return PartitionExecutionRequest.of(
            partition,
            new ExecutionMessageForwarder(TestExecutionContext.of(session, partition.getPartitionNumber()), listener),
            new CompletableFuture<>()
        );
    }

    TestPartition partition();

    ExecutionMessageForwarder messageForwarder();

    @Override
    CompletableFuture<ExecutionCompletion> future();
}
