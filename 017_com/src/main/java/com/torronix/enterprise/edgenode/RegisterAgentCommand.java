/*
 * Immutable agent message that registers an agent by name, hostname, capability set and pool id,
 * built through create.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface RegisterAgentCommand extends AgentMessage {
    Class<? extends RegisterAgentCommand> implementationClass = RegisterAgentCommandImpl.class;

    String getName();

    String getHostname();

    Set<AgentCapability> getCapabilities();

    PoolId getPoolId();

    static RegisterAgentCommand create(String name, String hostname, Set<AgentCapability> capabilities, PoolId poolId) {
        // RegisterAgentCommandImpl throws on any null field or null capability element, and stores
        // capabilities as an unmodifiable set with duplicates dropped and first-seen order kept.
        return RegisterAgentCommandImpl.of(name, hostname, capabilities, poolId);
    }
}
