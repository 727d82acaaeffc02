package com.torronix.enterprise.agent.edge;

import com.torronix.enterprise.agent.capability.CapabilityHandler;
import com.torronix.enterprise.agent.checkin.edge.CheckinResult;
import com.torronix.enterprise.agent.remote.checkin.response.edge.Edge;
import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.agent.http.client.HttpClientConfig;
import com.torronix.scan.agent.transport.server.settings.ServerSettings;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import java.net.URI;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.gradle.internal.operations.BuildOperationListener;
import org.gradle.internal.operations.CurrentBuildOperationRef;

/**
 * Abstract base class for edge resolution implementations.
 */
public abstract class AbstractEdgeResolver implements CapabilityHandler {

    private final EdgeRepository edgeRepository;

    private final EdgeFallbackConfig fallbackConfig;
    private final EdgeFallbackTracker stateManager;
    private final EdgeFallbackCoordinator fallbackCoordinator;
    private final EdgeSelectionStrategy selectionStrategy;
    private final CheckinResult checkInResult;

    /**
     * Creates an Edge resolver with the default selection strategy.
     *
     * @param checkInResult the edge information from check-in with Develocity
     * @param fallbackConfig the fallback configuration for this handler
     * @param feedbackReporter the reporter for user-facing messages
     * @param buildOperationListener the listener for build operation events
     */
    public AbstractEdgeResolver(CheckinResult checkInResult, EdgeFallbackConfig fallbackConfig, FeedbackReporter feedbackReporter, BuildOperationListener buildOperationListener) {
        // Uses DefaultEdgeSelectionStrategy; the package-private constructor below accepts any
        // other strategy.
        this(checkInResult, fallbackConfig, feedbackReporter, buildOperationListener, new DefaultEdgeSelectionStrategy());
    }

    /**
     * Creates an Edge resolver with a custom selection strategy.
     *
     * @param checkInResult the edge information from check-in with Develocity
     * @param fallbackConfig the fallback configuration for this handler
     * @param feedbackReporter the reporter for user-facing messages
     * @param buildOperationListener the listener for build operation events
     * @param selectionStrategy the edge selection strategy to use
     */
    AbstractEdgeResolver(
            CheckinResult checkInResult,
            EdgeFallbackConfig fallbackConfig,
            FeedbackReporter feedbackReporter,
            BuildOperationListener buildOperationListener,
            EdgeSelectionStrategy selectionStrategy
    ) {
        this.fallbackConfig = fallbackConfig;
        this.checkInResult = checkInResult;
        this.selectionStrategy = selectionStrategy;
        // The repository, the tracker and the coordinator all share the same check-in data and the
        // same state, so failures recorded by the coordinator are what getService() and getEdges()
        // see.
        this.edgeRepository = new EdgeRepositoryImpl(checkInResult);
        this.stateManager = new EdgeFallbackTracker();
        EdgeEventReporter reporter = new EdgeEventReporter(feedbackReporter, buildOperationListener);
        // The HTTP config is supplied lazily, so the server address is read on each ping instead
        // of during construction.
        EdgePinger pinger = new EdgePinger(
                () -> HttpClientConfig.create(getDevelocityServerAddress()), fallbackConfig);

        this.fallbackCoordinator = new EdgeFallbackCoordinator(
                edgeRepository,
                fallbackConfig,
                reporter,
                stateManager,
                pinger,
                selectionStrategy,
                this::getCurrentTime,
                () -> Preconditions.checkNotNull(CurrentBuildOperationRef.instance().getId(), () -> "operationIdentifier is null")
        );
    }

    /**
     * Get current time in milliseconds.
     */
    protected abstract long getCurrentTime();

    /**
     * Get the Develocity server address.
     */
    protected abstract ServerSettings getDevelocityServerAddress();

    /**
     * Selects an Edge if not already resolved for this capability.
     * This is called lazily on the first request.
     * Updates {@link #stateManager} for the given capability.
     * @param capability the capability for which to ensure a resolved Edge
     */
    private void ensureEdgeResolved(Capability capability) {
        // Selection runs at most once per capability; later calls leave whichever Edge the tracker
        // already holds untouched.
        stateManager.resolveEdgeIfAbsent(capability,
                () -> selectionStrategy.selectEdge(checkInResult, capability)
        );
    }

    /**
     * Gets the current Edge for the capability, selecting one if necessary.
     * On the first call for a capability an Edge is selected using {@link EdgeSelectionStrategy}
     * and stored for future calls.
     *
     * @param capability the capability to get an Edge for
     * @return the current active Edge, or empty if no Edge is available
     */
    @Override
    public Optional<Edge> getService(Capability capability) {
        // With no Edges for the capability, nothing is selected or recorded, and callers see
        // empty.
        if (!supports(capability)) {
            return Optional.empty();
        }
        ensureEdgeResolved(capability);
        // The strategy found nothing to select, so there is nothing to wait on.
        if (stateManager.isUninitialized(capability)) {
            return Optional.empty();
        }
        // Can block for up to the selection timeout, for example 10000 ms by default, while a
        // fallback race is still running.
        return stateManager.awaitEdge(capability, fallbackConfig.getSelectionTimeoutMs());
    }

    /**
     * Handles a failure by delegating to the fallback coordinator.
     * On the first call, ensures an Edge has been selected for the capability.
     * Selects an alternative Edge if one is available.
     *
     * @param failedEdgeUri the URI of the Edge that failed
     * @param cause         the exception that caused the failure
     * @return true if an alternative Edge was successfully selected, false otherwise
     */
    @Override
    public boolean handleFailure(Capability capability, URI failedEdgeUri, Exception cause) {
        if (!supports(capability)) {
            return false;
        }
        ensureEdgeResolved(capability);
        // Without a selected Edge there is no state to fall back from.
        if (stateManager.isUninitialized(capability)) {
            return false;
        }
        return fallbackCoordinator.handleFailure(capability, failedEdgeUri, cause);
    }

    /**
     * Whether the given capability is supported by this resolver.
     * Delegates to {@link #edgeRepository}, supports the given capability
     * if Edges are available for that capability.
     *
     * @param capability the capability to check support for
     * @return if the capability is supported, false otherwise
     */
    @Override
    public boolean supports(Capability capability) {
        // Support means "at least one Edge came from check-in"; because listEdges() ignores the
        // capability, this holds for every capability or for none.
        return !edgeRepository.listEdges(capability).isEmpty();
    }

    /**
     * Returns a map of failed edges and their reasoning.
     * Communicates directly with {@link #stateManager} for the given capability.
     *
     * @return the map of failed edges
     */
    @Override
    public Map<String, EdgeFailure> getEdges(Capability capability) {
        // Converts the tracker's internal records into the public EdgeFailure type, keyed the same
        // way as the tracker's map.
        return stateManager.getFailureRecords(capability).entrySet()
                .stream()
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        failedEdge -> new EdgeFailure(
                                failedEdge.getValue().getDisplayName(),
                                failedEdge.getValue().getFailureMessage()
                        )
                ));
    }
}
