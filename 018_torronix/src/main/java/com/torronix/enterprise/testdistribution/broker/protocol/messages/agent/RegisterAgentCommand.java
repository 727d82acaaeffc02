/*
 * Agent registration command carrying name, hostname and capabilities; its pool id may be null.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages.agent;

import org.immutables.value.Value;

@Value.Immutable
public interface RegisterAgentCommand extends AgentProtocolMessage {
    Class<? extends RegisterAgentCommand> implClass = ImmutableRegisterAgentCommand.class;
}
