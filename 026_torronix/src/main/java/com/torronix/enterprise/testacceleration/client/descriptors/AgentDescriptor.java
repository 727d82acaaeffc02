/*
 * Holds an agent's UUID, name and hostname as an immutable value; create rejects a null for any of
 * them.
 */
package com.torronix.enterprise.testacceleration.client.descriptors;

import java.util.UUID;

import org.immutables.value.Value;

/**
 * Descriptor for an agent endpoint.
 */
@Value.Immutable
public interface AgentDescriptor {

    static AgentDescriptor create(UUID id, String name, String hostname) {
        return ImmutableAgentDescriptor.create(id, name, hostname);
    }

    UUID getId();

    String getName();

    String getHostname();

}
