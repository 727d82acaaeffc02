package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;
import com.torronix.enterprise.testdistribution.agent.obfuscated.rejection.AgentRejection;

import java.util.Optional;

/**
 * Admits a connecting agent by its version and optional name ({@code X-TD-Agent-Name}), after its token
 * was verified; written from ClientSocketService, which answers a rejection with 403. No caller names
 * a refusal: the agent's version is checked by the server at registration (the version-compatibility
 * call the agent makes before it connects) and its token version and location by TokenVerifier, so
 * every verified agent is admitted.
 */
@Singleton
public class AgentRegistrationResolver {

    public Optional<AgentRejection> resolveAgent(String version, @Nullable String agentName) {
        return Optional.empty();
    }
}
