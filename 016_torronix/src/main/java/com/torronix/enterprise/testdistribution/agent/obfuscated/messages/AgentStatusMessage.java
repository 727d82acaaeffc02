/*
 * Immutable agent status update holding an instant and a text message; create() throws
 * NullPointerException if either is null, and equality compares both fields.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

import java.time.Instant;

import org.immutables.value.Value;

/**
 * Contains some status updates from the agent.
 */
@Value.Immutable
public interface AgentStatusMessage extends AgentMessage {
    Class<? extends AgentStatusMessage> TYPE = AgentStatusMessageImpl.class;

    static AgentStatusMessage create(Instant instant, String message) {
        return AgentStatusMessageImpl.of(instant, message);
    }

    Instant getInstant();

    String getMessage();
}
