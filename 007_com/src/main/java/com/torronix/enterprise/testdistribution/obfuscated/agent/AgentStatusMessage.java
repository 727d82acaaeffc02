package com.torronix.enterprise.testdistribution.obfuscated.agent;

import org.immutables.value.Value;

/**
 * A status message of an agent, carrying an instant and a message.
 */
@Value.Immutable
public interface AgentStatusMessage extends AgentMessage {
    /**
     * Points at the generated class; equality compares both the instant and the message.
     */
    Class<? extends AgentStatusMessage> implementationClass = ImmutableAgentStatusMessage.class;
}
