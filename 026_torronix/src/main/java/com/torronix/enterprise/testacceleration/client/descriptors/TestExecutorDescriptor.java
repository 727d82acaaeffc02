/*
 * Describes where tests run. A local executor gets a fresh random ID and the hostname localhost. A
 * remote executor copies an agent's ID, name and hostname.
 */
package com.torronix.enterprise.testacceleration.client.descriptors;

import java.util.Locale;
import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface TestExecutorDescriptor {

    enum ExecutorType {
        LOCAL,
        REMOTE
    }

    static TestExecutorDescriptor ofLocal(String name) {
        return ImmutableTestExecutorDescriptor.create(ExecutorType.LOCAL, UUID.randomUUID(), name, "localhost");
    }

    static TestExecutorDescriptor ofRemote(AgentDescriptor agentDescriptor) {
        return ImmutableTestExecutorDescriptor.create(ExecutorType.REMOTE, agentDescriptor.getId(), agentDescriptor.getName(), agentDescriptor.getHostname());
    }

    ExecutorType getType();

    UUID getId();

    String getName();

    String getHostname();

    @Value.Lazy
    default String getShortDescription() {
        // A remote executor named agent-1 gives "remote executor agent-1". Locale.ROOT keeps the
        // lowercasing the same under any default locale.
        return getType().name().toLowerCase(Locale.ROOT) + " executor " + getName();
    }

}
