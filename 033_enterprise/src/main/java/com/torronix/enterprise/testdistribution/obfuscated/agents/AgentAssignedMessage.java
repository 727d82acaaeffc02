/*
 * Immutable message with request id, agent id, channel, name and hostname;
 * ImmutableAgentAssignedMessage compares all five for equality.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agents;

import com.torronix.enterprise.immutables.annotations.Attribute;
import com.torronix.enterprise.testdistribution.obfuscated.transport.ChannelId;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentAssignedMessage extends Message {

    Class<? extends AgentAssignedMessage> implementationClass = ImmutableAgentAssignedMessage.class;

    /**
     * Tags 1 to 5 match the TaggedFieldSerializer tags on the generated fields, which identify
     * each field when serialized.
     */
    @Attribute(tag = 1, initial = true)
    String getRequestId();

    @Attribute(tag = 2, initial = true)
    UUID getAgentId();

    @Attribute(tag = 3, initial = true)
    ChannelId getAgentChannelId();

    @Attribute(tag = 4, initial = true)
    String getName();

    @Attribute(tag = 5, initial = true)
    String getHostname();
}
