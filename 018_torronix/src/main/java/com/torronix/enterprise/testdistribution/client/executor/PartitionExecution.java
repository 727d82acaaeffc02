/*
 * Bundles one test partition with an event forwarder and a pending ExecutionEvent2 future, forming
 * the request handed to an executor.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.concurrent.CompletableFuture;

import com.torronix.enterprise.testdistribution.client.session.Agent;
import com.torronix.enterprise.testdistribution.client.session.Session2;
import com.torronix.enterprise.testdistribution.client.session.TestExecution;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionEvent2;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

import org.immutables.value.Value;

@Value.Immutable
public interface PartitionExecution extends ExecutionHandle<ExecutionEvent2> {
    /**
     * Builds the forwarder's TestExecution from a Session2 of the session id and agent plus the
     * partition's number, so every event the forwarder passes on is tagged with where it ran and
     * which partition it belongs to. The future starts incomplete.
     */
    static PartitionExecution create(SessionId sessionId, TestPartition partition, Agent executor, ExecutionContextListener listener) {
        Session2 session = Session2.of(sessionId, executor);
        return ImmutablePartitionExecutionRequest.of(
                partition,
                new ExecutionEventForwarder(TestExecution.of(session, partition.partitionNumber()), listener),
                new CompletableFuture<>()
        );
    }

    TestPartition getPartition();

    ExecutionEventForwarder getListener();

    @Override
    CompletableFuture<ExecutionEvent2> future();
}
