package com.torronix.enterprise.testdistribution.agent.obfuscated.rejection;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.nullability.Nullable;

/**
 * Body of a broker response that rejects the agent (media type
 * application/vnd.gradle.distribution-agent-rejection+json): the reason shown to the user.
 */
public final class AgentRejection {

    @Nullable
    private final String message;

    @JsonCreator
    public AgentRejection(@JsonProperty("message") @Nullable String message) {
        this.message = message;
    }

    @Nullable
    public String getMessage() {
        return message;
    }
}
