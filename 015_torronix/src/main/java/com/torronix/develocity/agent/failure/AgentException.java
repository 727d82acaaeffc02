/*
 * Unchecked failure type for internal agent errors, carrying only a message and no cause.
 */
package com.torronix.develocity.agent.failure;

import com.torronix.develocity.DevelocityException;

/**
 * An internal agent error.
 */
public final class AgentException extends DevelocityException {

    public AgentException(String message) {
        super(message);
    }

}
