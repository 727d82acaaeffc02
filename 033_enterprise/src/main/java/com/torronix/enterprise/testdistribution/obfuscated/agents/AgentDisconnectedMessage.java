/*
 * Immutable message naming a request and the agent by id, name and hostname; equality compares all
 * four fields.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agents;

import com.torronix.enterprise.immutables.annotations.Attribute;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentDisconnectedMessage extends Message {

    Class<? extends AgentDisconnectedMessage> implementationClass = ImmutableAgentDisconnectedMessage.class;

    /**
     * Tags 1 to 4 match the serializer tags on the ImmutableAgentDisconnectedMessage fields.
     */
    @Attribute(tag = 1, initial = true)
    String getRequestId();

    @Attribute(tag = 2, initial = true)
    UUID getAgentId();

    @Attribute(tag = 3, initial = true)
    String getName();

    @Attribute(tag = 4, initial = true)
    String getHostname();
}
