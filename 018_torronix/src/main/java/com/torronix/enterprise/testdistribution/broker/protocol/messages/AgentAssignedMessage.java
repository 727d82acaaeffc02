/*
 * Describes an immutable agent message that reports an assigned agent's id, channel, name and
 * hostname.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.immutables.annotations.Attribute;
import com.torronix.enterprise.testdistribution.common.messaging.ChannelId;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentAssignedMessage extends AgentMessage {
    Class<? extends AgentAssignedMessage> implementation = ImmutableAgentAssignedMessage.class;

    /**
     * These tags must match the serializer field tags in the generated class, where tag 1 holds
     * the subscription id.
     */
    @Attribute(tag = 2, initial = true)
    UUID getAgentId();

    @Attribute(tag = 3, initial = true)
    ChannelId getAgentChannelId();

    @Attribute(tag = 4, initial = true)
    String getName();

    @Attribute(tag = 5, initial = true)
    String getHostname();

}
