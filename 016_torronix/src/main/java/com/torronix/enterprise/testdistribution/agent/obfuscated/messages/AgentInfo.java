/*
 * Immutable agent message carrying an agent's name, hostname, set of capabilities and an optional
 * pool id. create builds each instance through RegisterAgentCommandImpl.of, the same class that
 * TYPE names.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.nullability.Nullable;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentInfo extends AgentMessage {
    Class<? extends AgentInfo> TYPE = RegisterAgentCommandImpl.class;

    static AgentInfo create(String name, String hostname, Set<AgentCapability> capabilities, @Nullable PoolId poolId) {
        return RegisterAgentCommandImpl.of(name, hostname, capabilities, poolId);
    }

    String getName();
    String getHostname();
    Set<AgentCapability> getCapabilities();
    /**
     * May be null, because create accepts a null poolId.
     */
    @Nullable
    PoolId getPoolId();
}
