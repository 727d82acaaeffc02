/*
 * Agent message with no content; Immutables keeps one shared instance, and all its instances are
 * equal.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages.agent;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
public interface AgentIdleMessage extends AgentProtocolMessage {
    Class<? extends AgentIdleMessage> implClass = ImmutableAgentIdleMessage.class;
}
