/*
 * An executor runs one TestPartition asynchronously, reporting its events to an ExecutionListener
 * and output to a FragmentCollector, and can be stopped. Its immutable descriptor records whether
 * it is local or remote, plus an id, name and hostname.
 */
package com.torronix.enterprise.testdistribution.obfuscated.executor;

import com.torronix.enterprise.testdistribution.client.output.FragmentCollector;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.immutables.value.Value;

public interface TestExecutor {

    CompletableFuture<?> execute(TestPartition testPartition, ExecutionListener executionListener, FragmentCollector fragmentCollector);

    void stop();

    @Value.Immutable
    interface TestExecutorDescriptor {

        /**
         * Draws a fresh random UUID on every call, so two local descriptors with the same name are
         * never equal. The hostname is always "localhost".
         */
        static TestExecutorDescriptor newLocal(String name) {
            return TestExecutorDescriptorImpl.of(TestExecutorType.LOCAL, java.util.UUID.randomUUID(), name, "localhost");
        }

        /**
         * Copies the agent's id, name and hostname, so descriptors built from equal agents are
         * equal.
         */
        static TestExecutorDescriptor newRemote(AgentDescriptor agentDescriptor) {
            return TestExecutorDescriptorImpl.of(TestExecutorType.REMOTE, agentDescriptor.getId(), agentDescriptor.getName(), agentDescriptor.getHostname());
        }

        TestExecutorType getType();
        UUID getId();
        String getName();
        String getHostname();

        enum TestExecutorType {
            LOCAL,
            REMOTE
        }
    }

}
