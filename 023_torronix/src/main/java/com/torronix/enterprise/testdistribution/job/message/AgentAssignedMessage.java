/*
 * Describes an agent event reporting an assigned agent: its UUID, channel id, name and host name.
 * Tags 2 to 5 fix each attribute's serialized field number, and tag 1 holds the subscription id
 * that comes through AgentEvent.
 */
package com.torronix.enterprise.testdistribution.job.message;

import com.torronix.enterprise.immutables.annotations.Attribute;
import com.torronix.enterprise.testdistribution.common.protocol.ChannelId;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentAssignedMessage extends AgentEvent {
    Class<? extends AgentAssignedMessage> implementation = AgentAssignedMessageImpl.class;

    @Attribute(tag = 2, initial = true)
    UUID getAgentId();

    @Attribute(tag = 3, initial = true)
    ChannelId getAgentChannelId();

    @Attribute(tag = 4, initial = true)
    String getName();

    @Attribute(tag = 5, initial = true)
    String getHostname();
}
