/*
 * Inspects an HTTP response from the broker and throws AgentRejectedException when its media type
 * marks an agent rejection; AgentRunner applies it to each connection handshake response.
 */
package com.torronix.enterprise.testdistribution.agent.lifecycle;

import com.torronix.enterprise.testdistribution.agent.obfuscated.rejection.AgentRejection;
import com.torronix.enterprise.testdistribution.common.client.websocket.HttpResponse;

import java.io.IOException;

class RejectionChecker {
    private RejectionChecker() {
    }

    /**
     * Responses with any other media type return without effect.
     */
    static void throwIfRejected(HttpResponse error) {
        if ("application/vnd.gradle.distribution-agent-rejection+json".equals(error.getMediaType())) {
            try {
                AgentRejection rejection = error.readValue(AgentRejection.class);
                // A null body yields an exception with a null message; the unchecked throw here is
                // not caught by the IOException handler below.
                throw new AgentRejectedException(rejection != null ? rejection.getMessage() : null);
            } catch (IOException e) {
                throw new AgentRejectedException("Failed to read rejection message", e);
            }
        }
    }
}
