package com.torronix.enterprise.agent.capability;

import com.torronix.enterprise.agent.checkin.edge.Edge;

import java.net.URI;
import java.util.Map;
import java.util.Optional;

/**
 * Gives the Edge that serves a capability and moves to another one when it fails. Written from its
 * callers (the edge resolvers and the cache address resolver): no part held it.
 */
public interface CapabilityHandler {

    Optional<Edge> getService(Capability capability);

    boolean handleFailure(Capability capability, URI failedEdgeUri, Exception cause);

    boolean supports(Capability capability);

    /**
     * The Edges that failed for the capability, by key.
     */
    Map<String, EdgeFailure> getEdges(Capability capability);

    /**
     * What an Edge serves; the callers name only the build cache.
     */
    enum Capability {
        BUILD_CACHE
    }

    final class EdgeFailure {
        private final String displayName;
        private final String failureMessage;

        public EdgeFailure(String displayName, String failureMessage) {
            this.displayName = displayName;
            this.failureMessage = failureMessage;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getFailureMessage() {
            return failureMessage;
        }
    }
}
