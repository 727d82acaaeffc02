/*
 * Turns the availability that the connection status tracker reports for one cache feature into an
 * accept or reject result, reusing the tracker's shared results for the unconfigured, unconnected
 * and offline states.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;

public class BazelCompatibilityProvider implements BazelCompatibility {
    private static final AcceptResult notEnabledMessage = AcceptResult.rejected("Bazel compatibility has not been enabled for your Develocity installation.");

    private final ConnectionStatusTracker featureEnabledState;

    @Inject
    public BazelCompatibilityProvider(ConnectionStatusTracker featureEnabledState) {
        this.featureEnabledState = featureEnabledState;
    }

    @Override
    public AcceptResult getBazelCache() {
        // The switch expression has no default, so adding an availability constant breaks
        // compilation until it is mapped here; both the current and the historical OK states
        // accept.
        return switch (featureEnabledState.availability(CacheFeature.BAZEL)) {
            case NOT_CONFIGURED -> ConnectionStatusTracker.NOT_CONFIGURED;
            case NO_SESSION -> ConnectionStatusTracker.NOT_YET_CONNECTED;
            case NOT_ENABLED -> notEnabledMessage;
            case EXPIRED -> ConnectionStatusTracker.OFFLINE;
            case HISTORICALLY_NOT_ENABLED -> ConnectionStatusTracker.LONG_OFFLINE;
            case OK, HISTORICALLY_OK -> AcceptResult.accepted();
        };
    }
}
