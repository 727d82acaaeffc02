/*
 * Describes one partition running on one executor. It keeps the partition spec, an event forwarder
 * bound to this run's context, and a future for its PartitionCompletedEvent.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.concurrent.CompletableFuture;

import org.immutables.value.Value;

import com.torronix.enterprise.testdistribution.client.executor.event.PartitionCompletedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.executors.ExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.executors.ExecutionKeyFactory;
import com.torronix.enterprise.testdistribution.obfuscated.executors.ExecutorHandle;
import com.torronix.enterprise.testdistribution.obfuscated.model.ExecutionMarker;

@Value.Immutable
public interface PartitionExecution extends Completable<PartitionCompletedEvent> {

    static PartitionExecution start(
            ExecutionMarker sessionId,
            TestPartitionSpec partition,
            ExecutorHandle executor,
            SessionEventListener listener) {
        // The key combines the session id with the executor, so the same session on two executors
        // yields two different keys.
        ExecutionKeyFactory session = ExecutionKeyFactory.of(sessionId, executor);
        // The context is built from that key and the partition number. For partition 3, every
        // event sent through this forwarder reaches the listener with a context built from 3. The
        // future starts uncompleted.
        return ImmutablePartitionExecution.of(
                partition,
                new ContextEventForwarder(ExecutionContext.of(session, partition.getPartitionNumber()), listener),
                new CompletableFuture<>());
    }

    TestPartitionSpec getPartition();

    ContextEventForwarder getEventForwarder();

    @Override
    CompletableFuture<PartitionCompletedEvent> getCompletion();

}
