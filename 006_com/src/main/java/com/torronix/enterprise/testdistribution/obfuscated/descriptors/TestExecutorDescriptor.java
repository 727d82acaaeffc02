/*
 * Immutable description of a local or remote test executor; remote ones copy an agent's id, name
 * and hostname.
 */
package com.torronix.enterprise.testdistribution.obfuscated.descriptors;

import java.util.Locale;
import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface TestExecutorDescriptor {

    enum ExecutorType {
        LOCAL, REMOTE
    }

    static TestExecutorDescriptor createLocal(String name) {
        // Each call draws a new random id, so two local executors with the same name are never
        // equal.
        return ImmutableTestExecutorDescriptor.of(ExecutorType.LOCAL, UUID.randomUUID(), name, "localhost");
    }

    static TestExecutorDescriptor fromAgentDescriptor(AgentDescriptor agent) {
        return ImmutableTestExecutorDescriptor.of(ExecutorType.REMOTE, agent.getId(), agent.getName(), agent.getHostname());
    }

    ExecutorType getType();

    UUID getId();

    String getName();

    String getHostname();

    @Value.Lazy
    default String getShortDescription() {
        // LOCAL with name ci gives "local executor ci"; Locale.ROOT keeps the lowercasing
        // independent of the default locale.
        return getType().name().toLowerCase(Locale.ROOT) + " executor " + getName();
    }

}
