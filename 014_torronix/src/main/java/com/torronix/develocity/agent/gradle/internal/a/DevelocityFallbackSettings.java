/*
 * Supplies the cache-address resolver base class with what it needs to pick a cache server:
 * whether edge routing applies, an edge resolver built from the check-in result, the feedback
 * reporter, and the fallback request address. Edge routing depends on both the explicit cache
 * server and the check-in state. The check-in result is read again each time an edge resolver is
 * created. The fallback address combines the configured server address, the explicit cache server
 * and the cache path.
 */
package com.torronix.develocity.agent.gradle.internal.a;

import com.torronix.develocity.agent.gradle.internal.BuildAgentCheckInStateAccess;
import com.torronix.develocity.agent.gradle.internal.StateAccess;
import com.torronix.enterprise.agent.cacheaddress.CacheAddressProvider;
import com.torronix.enterprise.agent.cacheaddress.CacheAddressResolver;
import com.torronix.enterprise.agent.checkin.edge.CheckinResult;
import com.torronix.enterprise.agent.capability.CapabilityHandler;
import com.torronix.enterprise.agent.edge.EdgeFallbackConfig;
import com.torronix.scan.agent.transport.ServerAddress;
import com.torronix.scan.agent.transport.ServerUrl;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import java.util.Optional;

import org.gradle.internal.operations.BuildOperationListener;
import org.gradle.internal.scan.time.BuildScanClock;

final class DevelocityFallbackSettings extends CacheAddressResolver {

    private final BuildAgentCheckInStateAccess checkInStateAccess;
    private final ServerAddress configuredDevelocityServerAddress;
    /**
     * Null when the build cache config named no server. A non-null value turns edge routing off
     * and is passed with the configured address when resolving the fallback URL.
     */
    private final ServerAddress explicitCacheServer;
    /**
     * May be null, in which case the fallback request address uses the path "cache".
     */
    private final String configuredPath;
    private final BuildOperationListener buildOperationListener;
    private final BuildScanClock buildScanClock;
    private final FeedbackReporter feedbackReporter;
    private final StateAccess stateAccess;
    private final EdgeFallbackConfig edgeFallbackConfiguration;

    DevelocityFallbackSettings(
        BuildAgentCheckInStateAccess checkInResultAccess,
        ServerAddress configuredDevelocityServerAddress,
        ServerAddress explicitlyConfiguredCacheServer,
        String configuredPath,
        BuildOperationListener buildOperationListener,
        BuildScanClock buildScanClock,
        FeedbackReporter feedbackReporter,
        StateAccess stateAccess,
        EdgeFallbackConfig edgeFallbackConfiguration) {
        this.checkInStateAccess = checkInResultAccess;
        this.configuredDevelocityServerAddress = configuredDevelocityServerAddress;
        this.explicitCacheServer = explicitlyConfiguredCacheServer;
        this.configuredPath = configuredPath;
        this.buildOperationListener = buildOperationListener;
        this.buildScanClock = buildScanClock;
        this.feedbackReporter = feedbackReporter;
        this.stateAccess = stateAccess;
        this.edgeFallbackConfiguration = edgeFallbackConfiguration;
    }

    @Override
    protected boolean isEdgeRoutingEnabled() {
        // The explicit-server check comes first, so the check-in state is not queried when a
        // server was configured. resolveCheckInResult is reached only after a check-in was
        // attempted.
        boolean isConfiguredCheckedIn = explicitCacheServer == null && checkInStateAccess.isCheckInAttempted();
        if (isConfiguredCheckedIn) {
            CheckinResult checkInResult = checkInStateAccess.resolveCheckInResult();
            //  Edge routing is used when no cache server was configured explicitly
            //  and the check-in returned a preferred edge or any available edges.
            return checkInResult.getUserPreferredEdge() != null || !checkInResult.getAvailableEdges().isEmpty();
        } else {
            return false;
        }
    }

    @Override
    protected CapabilityHandler createEdgeResolver() {
        // Resolved again here rather than cached, so the resolver gets whatever result the
        // check-in state holds at creation time.
        CheckinResult checkInResult = checkInStateAccess.resolveCheckInResult();
        return new CheckInFallbackHandler(checkInResult, edgeFallbackConfiguration, feedbackReporter, buildOperationListener, stateAccess, buildScanClock);
    }

    @Override
    protected FeedbackReporter getReporter() {
        return feedbackReporter;
    }

    @Override
    protected ServerUrl createFallbackRequestAddress() {
        return CacheAddressProvider.resolveBuildCacheAddress(configuredDevelocityServerAddress, explicitCacheServer)
                .resolve(new String[]{Optional.ofNullable(configuredPath).orElse("cache")});
    }

}
