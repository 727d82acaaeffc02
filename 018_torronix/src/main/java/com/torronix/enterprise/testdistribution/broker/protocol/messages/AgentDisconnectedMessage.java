/*
 * Describes an immutable agent message that names a disconnected agent by id.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.immutables.annotations.Attribute;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentDisconnectedMessage extends AgentMessage {
    Class<? extends AgentDisconnectedMessage> implementation = ImmutableAgentDisconnectedMessage.class;

    /**
     * Tag 2 matches the serialized agentId field in the generated class.
     */
    @Attribute(tag = 2, initial = true)
    UUID getAgentId();
}
