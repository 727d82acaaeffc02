/*
 * Turns the Bazel feature status reported by the controller connection tracker into an accept or
 * reject result. Each status maps to a fixed rejection message or to acceptance.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.torronix.enterprise.edgenode.AcceptResult;

public class BazelCompatibilityChecker implements BazelCompatibilityGate {
    /**
     * Built once and shared, because every NOT_ENABLED check returns the same rejection.
     */
    private static final AcceptResult notEnabledMessage = AcceptResult.rejected("Bazel compatibility has not been enabled for your Develocity installation.");
    private final ControllerConnectionTracker featureEnabledState;

    @Inject
    public BazelCompatibilityChecker(ControllerConnectionTracker featureEnabledState) {
        this.featureEnabledState = featureEnabledState;
    }

    @Override
    public AcceptResult checkCompatibility() {
        // The switch expression must cover every status constant, so a new constant without a case
        // here fails compilation. Both OK and HISTORICALLY_OK accept.
        return switch (featureEnabledState.featureStatus(CacheToolTypeExtended.BAZEL)) {
            case NOT_CONFIGURED -> ControllerConnectionTracker.NOT_CONFIGURED_MESSAGE_TEXT;
            case NO_SESSION -> ControllerConnectionTracker.NOT_YET_CONNECTED_MESSAGE_TEXT;
            case NOT_ENABLED -> notEnabledMessage;
            case EXPIRED -> ControllerConnectionTracker.NOT_CONNECTED_TOO_LONG_MESSAGE_TEXT;
            case HISTORICALLY_NOT_ENABLED -> ControllerConnectionTracker.NOT_CONNECTED_TOO_LONG_MESSAGE_COPY_TEXT;
            case OK, HISTORICALLY_OK -> {
                yield AcceptResult.accepted();
            }
        };
    }
}
