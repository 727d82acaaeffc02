/*
 * Adapts the edge resolver base class to the Gradle agent. The check-in result, fallback config,
 * reporter and listener go to the superclass, while this subclass answers its two hooks: the
 * current time comes from the build scan clock, and the connection settings come from the shared
 * build cache state.
 */
package com.torronix.develocity.agent.gradle.internal.a;

import com.torronix.develocity.agent.gradle.internal.StateAccess;
import com.torronix.enterprise.agent.checkin.edge.CheckinResult;
import com.torronix.enterprise.agent.edge.AbstractEdgeResolver;
import com.torronix.enterprise.agent.edge.EdgeFallbackConfig;
import com.torronix.scan.agent.transport.ConnectionConfig2;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import org.gradle.internal.operations.BuildOperationListener;
import org.gradle.internal.scan.time.BuildScanClock;

class CheckInFallbackHandler extends AbstractEdgeResolver {
    private final StateAccess stateAccess;
    private final BuildScanClock buildScanClock;

    CheckInFallbackHandler(
        CheckinResult checkInResult,
        EdgeFallbackConfig fallbackConfig,
        FeedbackReporter feedbackReporter,
        BuildOperationListener buildOperationListener,
        StateAccess stateAccess,
        BuildScanClock buildScanClock
    ) {
        super(checkInResult, fallbackConfig, feedbackReporter, buildOperationListener);
        this.stateAccess = stateAccess;
        this.buildScanClock = buildScanClock;
    }

    @Override
    protected long getCurrentTime() {
        return buildScanClock.getCurrentTime();
    }

    @Override
    protected ConnectionConfig2.Settings2 getDevelocityServerAddress() {
        // Looked up through the state access on each call rather than kept in a field.
        return stateAccess.getBuildCache().getBuildCacheConnection().settings;
    }
}
