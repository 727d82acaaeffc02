/*
 * Immutable request that asks an executor to run one test partition; it is completed with the
 * partition's ExecutionRequest outcome. create builds the context up front. It makes a session
 * descriptor from the session id and the executor descriptor, then an execution context for that
 * session and the partition id. It wraps that context in a forwarder that sends every message of
 * the partition to the given listener. The result future starts uncompleted, and the executor that
 * processes the request completes it.
 */
package com.torronix.enterprise.testacceleration.client.executor;

import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutionContext;
import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testacceleration.client.descriptors.TestSessionDescriptor;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionRequest;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

import java.util.concurrent.CompletableFuture;

import org.immutables.value.Value;

@Value.Immutable
public interface PartitionRequest extends ExecutorRequest<ExecutionRequest> {
    static PartitionRequest create(
        SessionId sessionId,
        Partition partition,
        TestExecutorDescriptor executorDescriptor,
        TestResultListener listener
    ) {
        TestSessionDescriptor testSession = TestSessionDescriptor.create(sessionId, executorDescriptor);
        return PartitionExecutionRequest.of(
            partition,
            new ContextualMessageForwarder(TestExecutionContext.create(testSession, partition.getId()), listener),
            new CompletableFuture<>()
        );
    }

    Partition getPartition();

    ContextualMessageForwarder getNotifier();

    @Override
    CompletableFuture<ExecutionRequest> getResult();
}
