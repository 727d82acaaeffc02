/*
 * Immutable message reporting that an agent, keyed by UUID, disconnected from a subscription;
 * AgentDisconnectedMessageValue also holds name and hostname fields, which equals and hashCode
 * treat as nullable.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.immutables.annotations.AttributeV1;
import com.torronix.enterprise.immutables.annotations.AttributeV2;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentDisconnectedMessage extends SubscriptionCommand {

    Class<? extends AgentDisconnectedMessage> implementationClass = AgentDisconnectedMessageValue.class;

    @AttributeV2(tag = 2)
    @AttributeV1(tag = 2, initial = true)
    UUID getAgentId();

}
