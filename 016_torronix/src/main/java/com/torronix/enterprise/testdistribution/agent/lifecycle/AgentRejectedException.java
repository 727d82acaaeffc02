/*
 * Unchecked exception raised by RejectionChecker when the broker rejects the agent, carrying the
 * broker's message or the read failure.
 */
package com.torronix.enterprise.testdistribution.agent.lifecycle;

import com.torronix.nullability.Nullable;

public class AgentRejectedException extends RuntimeException {

    AgentRejectedException(@Nullable String message) {
        super(message);
    }

    AgentRejectedException(String message, Throwable cause) {
        super(message, cause);
    }
}
