/*
 * Agent idle message with no data; create() always returns one shared instance, so all idle
 * messages are equal.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
public interface AgentIdleMessage extends AgentMessage {
    /**
     * Public handle on the package-private implementation class.
     */
    Class<? extends AgentIdleMessage> TYPE = AgentIdleMessageImpl.class;

    static AgentIdleMessage create() {
        return AgentIdleMessageImpl.of();
    }
}
