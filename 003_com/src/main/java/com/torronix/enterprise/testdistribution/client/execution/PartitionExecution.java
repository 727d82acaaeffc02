/*
 * Bundles a test partition with the notifier and future needed to track one run of it on an
 * executor. The notifier carries a TestExecution built from the session, the executor and the
 * partition number. Every listener callback for this run is therefore tagged consistently. The
 * future starts incomplete and is typed to carry an ExecutionFailedEvent.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.execution.event.ExecutionFailedEvent;
import com.torronix.enterprise.testdistribution.client.model.ExecutorDescriptor;
import com.torronix.enterprise.testdistribution.client.model.SessionId;
import com.torronix.enterprise.testdistribution.client.model.TestExecution;
import com.torronix.enterprise.testdistribution.client.model.TestSession;

import java.util.concurrent.CompletableFuture;

import org.immutables.value.Value;

@Value.Immutable
public interface PartitionExecution extends Completable<ExecutionFailedEvent> {

    static PartitionExecution create(SessionId sessionId, TestPartition partition, ExecutorDescriptor executor, LifecycleListener listener) {
        // The session pairs the id with the chosen executor, so the same session id run on two
        // executors yields two distinct contexts.
        TestSession session = TestSession.of(sessionId, executor);
        return PartitionExecutionRequestImpl.of(
            partition,
            new PartitionNotifier(TestExecution.of(session, partition.getPartitionNumber()), listener),
            new CompletableFuture<ExecutionFailedEvent>()
        );
    }

    TestPartition getPartition();
    PartitionNotifier getNotifier();

    @Override
    CompletableFuture<ExecutionFailedEvent> getFuture();

}
