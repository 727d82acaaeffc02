package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.rejection.AgentRejection;

import java.util.Optional;

/**
 * The location this server belongs to, and whether it also accepts agents registered for the standalone broker.
 */
public record AgentLocation(String location, boolean standalone) {

    /**
     * Verifies that this location matches the location claimed by the agent.
     *
     * @param claim the location claimed by the agent's token, or {@code null} if the token claims none
     * @return {@code Optional.empty()} if the location matches, or an AgentRejection if not
     */
    public Optional<AgentRejection> verifyLocation(@Nullable String claim) {
        // A token with no location claim is accepted only when this server also accepts agents
        // registered for the standalone broker.
        if (claim == null) {
            return standalone
                ? Optional.empty()
                : Optional.of(new AgentRejection(
                    "This agent registered for the standalone broker, but this is location " + location
                        + ". Please restart the agent."));
        }
        // The comparison ignores case, so a claim of "EU-West" matches the location "eu-west".
        if (claim.equalsIgnoreCase(location)) {
            return Optional.empty();
        }
        return Optional.of(new AgentRejection(
            "This agent registered for location " + claim + ", but this is location " + location
                + ". Please restart the agent."));
    }
}
