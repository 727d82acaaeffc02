/*
 * Announces an agent assigned under a subscription, giving its id, channel, name, hostname and
 * protocol version; the implementation compares all six fields, subscription id included, for
 * equality.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import com.torronix.enterprise.testdistribution.common.wire.ChannelId;
import com.torronix.enterprise.testdistribution.common.wire.ProtocolVersion;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentAssignedMessage extends SubscriptionCommand {
    Class<? extends AgentAssignedMessage> IMPLEMENTATION_TYPE = AgentAssignedMessageImpl.class;

    UUID getAgentId();

    ChannelId getAgentChannelId();

    String getName();

    String getHostname();

    ProtocolVersion getProtocolVersion();
}
