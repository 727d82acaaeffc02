/*
 * Immutable agent identity of id, name and hostname; of() builds an instance that rejects a null
 * in any field.
 */
package com.torronix.enterprise.testdistribution.obfuscated.executor;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentDescriptor {
    static AgentDescriptor of(UUID id, String name, String hostname) {
        return AgentDescriptorImpl.of(id, name, hostname);
    }

    UUID getId();
    String getName();
    String getHostname();
}
