/*
 * Immutable connection target made of an optional URI and the agent info.
 */
package com.torronix.enterprise.connection;

import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentInfo;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.Objects;

import org.immutables.value.Value;

@Value.Immutable
public interface ConnectionDetails {
    @Nullable
    URI getUri();

    AgentInfo getAgentInfo();

    /**
     * Throws NullPointerException when no URI is set, for callers that cannot proceed without one.
     */
    default URI getRequiredUri() {
        return Objects.requireNonNull(getUri());
    }
}
