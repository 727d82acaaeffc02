/*
 * Agent status message type whose generated implementation holds an instant and a text message.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages.agent;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentStatusMessage extends AgentProtocolMessage {
    Class<? extends AgentStatusMessage> implClass = ImmutableAgentStatusMessage.class;
}
