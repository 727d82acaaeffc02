/*
 * Immutable value naming an agent by id, name and hostname; the generated class behind of rejects
 * null for any of them.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentDescriptor {
    static AgentDescriptor of(UUID id, String name, String hostname) {
        return ImmutableAgentDescriptor.of(id, name, hostname);
    }

    UUID getId();

    String getName();

    String getHostname();
}
