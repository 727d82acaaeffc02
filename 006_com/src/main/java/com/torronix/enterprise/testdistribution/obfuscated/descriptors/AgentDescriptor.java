/*
 * Immutable value naming an agent by id, name and hostname; create fills them in that order and
 * rejects any null argument.
 */
package com.torronix.enterprise.testdistribution.obfuscated.descriptors;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentDescriptor {

    static AgentDescriptor create(UUID agentId, String rootName, String hostname) {
        return ImmutableAgentDescriptor.of(agentId, rootName, hostname);
    }

    UUID getId();

    String getName();

    String getHostname();
}
