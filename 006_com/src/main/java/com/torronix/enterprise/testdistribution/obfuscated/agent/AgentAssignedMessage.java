/*
 * Immutable message naming the agent assigned under a subscription, with its UUID, channel id,
 * name, hostname and protocol version. The subscription id comes from SubscriptionCommand and is
 * stored as tag 1 in AgentAssignedMessageValue, which compares and hashes all six fields.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.immutables.annotations.AttributeV1;
import com.torronix.enterprise.immutables.annotations.AttributeV2;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.ChannelId;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.ProtocolVersion;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentAssignedMessage extends SubscriptionCommand {

    Class<? extends AgentAssignedMessage> implementationClass = AgentAssignedMessageValue.class;

    @AttributeV2(tag = 2)
    @AttributeV1(tag = 2, initial = true)
    UUID getAgentId();

    @AttributeV2(tag = 3)
    @AttributeV1(tag = 3, initial = true)
    ChannelId getAgentChannelId();

    @AttributeV2(tag = 4)
    @AttributeV1(tag = 4, initial = true)
    String getName();

    @AttributeV2(tag = 5)
    @AttributeV1(tag = 5, initial = true)
    String getHostname();

    /**
     * Unlike tags 2 to 5, this attribute has no initial = true, and the value class marks its
     * serializer tag annexed.
     */
    @AttributeV2(tag = 6)
    @AttributeV1(tag = 6)
    ProtocolVersion getProtocolVersion();

}
