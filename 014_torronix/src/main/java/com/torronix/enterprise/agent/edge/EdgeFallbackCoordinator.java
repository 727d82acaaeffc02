package com.torronix.enterprise.agent.edge;

import com.torronix.enterprise.agent.capability.CapabilityHandler.Capability;
import com.torronix.enterprise.agent.remote.checkin.response.edge.Edge;
import com.torronix.enterprise.java.cancellation.CancellationToken;

import java.net.URI;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.gradle.internal.operations.OperationIdentifier;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Coordinates selection of a replacement Edge after a failure, tracked by the 
 * {@link EdgeFallbackTracker}, and status reporting through {@link EdgeEventReporter}.
 */
class EdgeFallbackCoordinator {

    private static final Logger log = LoggerFactory.getLogger(EdgeFallbackCoordinator.class);

    /**
     * Provides time information for measurements.
     */
    public interface TimeProvider {

        /**
         * @return a time, in milliseconds
         */
        long getCurrentTime();

    }

    private final EdgeRepository edgeRepository;

    private final EdgeFallbackConfig fallbackConfig;

    private final EdgeEventReporter reporter;

    private final EdgeFallbackTracker stateManager;

    private final EdgePinger latencyPinger;

    private final EdgeSelectionStrategy selectionStrategy;

    private final TimeProvider timeProvider;

    private final Supplier<OperationIdentifier> operationIdProvider;

    EdgeFallbackCoordinator(
            EdgeRepository edgeRepository,
            EdgeFallbackConfig fallbackConfig,
            EdgeEventReporter reporter,
            EdgeFallbackTracker stateManager,
            EdgePinger edgeLatencyPinger,
            EdgeSelectionStrategy selectionStrategy,
            TimeProvider timeProvider,
            Supplier<OperationIdentifier> operationIdentifierProvider
    ) {
        this.edgeRepository = edgeRepository;
        this.fallbackConfig = fallbackConfig;
        this.reporter = reporter;
        this.stateManager = stateManager;
        this.latencyPinger = edgeLatencyPinger;
        this.selectionStrategy = selectionStrategy;
        this.timeProvider = timeProvider;
        this.operationIdProvider = operationIdentifierProvider;
    }

    /**
     * Handles a failed edge by selecting a new one, if allowed.
     * Edge selection uses the {@link #operationIdProvider}.
     * When an edge is successfully or unsuccessfully replaced, relevant
     * feedback is reported by the {@link #reporter}.
     *
     * @param failedEdgeUri the URI of the {@link Edge} that failed
     * @param cause         the exception that caused the failure
     * @return true if a replacement edge was successfully selected
     */
    boolean handleFailure(
            Capability capability,
            URI failedEdgeUri,
            Exception cause
    ) {
        // Fallback is disabled in continue-on-error mode even when the fallback flag is on.
        if (!isFallbackEnabled()) {
            return false;
        }

        // The URI is an Edge URI, the key also used to index EdgeRepositoryImpl; unknown URIs are
        // only logged.
        Optional<Edge> failedEdge = edgeRepository.findEdgeByUri(failedEdgeUri);
        if (!failedEdge.isPresent()) {
            log.warn("Failed edge URI '{}' does not correspond to any known edge", failedEdgeUri);
            return false;
        }

        // The failure is reported before it is recorded, so the user sees every failure, including
        // ones that later lose the race for the selection lock.
        reporter.reportEdgeFailure(failedEdge.get(), cause);

        // Uses the class name as the message when the exception has none, as in
        // CacheAddressResolver.
        String failureMessage = cause.getMessage() != null
                ? cause.getMessage()
                : cause.getClass().getSimpleName();
        stateManager.recordFailure(
                capability,
                failedEdge.get().getIdentifier(),
                failedEdge.get().getLocationName(),
                failureMessage
        );

        // Runs synchronously and can block the caller for up to the selection timeout.
        return tryAlternativeEdges(capability, failedEdge.get());
    }

    /**
     * Checks if edge fallback is enabled and would restart selection on failure.
     *
     * @return {@code true} if enabled; {@code false} otherwise
     */
    private boolean isFallbackEnabled() {
        return fallbackConfig.isFallbackEnabled() && !fallbackConfig.isContinueOnError();
    }

    /**
     * Attempts to select an alternative edge after a failure.
     * Attempts to start a new selection race among alternative edges. Coordinates with the state manager to ensure only
     * one thread selects a replacement for a given failed Edge.
     * The calling thread that wins selection waits up to {@link EdgeFallbackConfig#getSelectionTimeoutMs()} and reports the
     * outcome. Other threads wait up to {@link EdgeFallbackConfig#getSelectionTimeoutMs()} for a definitive result but do
     * not report back.
     *
     * @param failedEdge the failed Edge
     * @return true if a new edge was selected successfully, false otherwise
     */
    private boolean tryAlternativeEdges(
            Capability capability,
            Edge failedEdge
    ) {
        // Short-circuit: only the first thread to report this Edge as failed, and the one that
        // then wins tryStartFallback, runs the selection. Every other thread just waits on the
        // current future.
        boolean ownsSelectionLock = stateManager.addKnownEdgeId(capability, failedEdge.getIdentifier()) &&
                stateManager.tryStartFallback(capability);
        if (!ownsSelectionLock) {
            // Losers wait on whichever future is present and do not report or end the fallback.
            return completeSelection(capability, false);
        }
        Set<String> knownEdgeIds = stateManager.getKnownEdgeIds(capability);
        // All known IDs, both the failed Edge and earlier ones, are excluded, so each Edge is
        // tried at most once per capability.
        List<Edge> candidateEdges = edgeRepository.listEdges(capability).stream()
                .filter(edge -> !knownEdgeIds.contains(edge.getIdentifier()))
                .collect(Collectors.toList());
        if (candidateEdges.isEmpty()) {
            reporter.reportNoMoreEdges(
                    capability,
                    stateManager.getFailureRecords(capability)
            );
            // The future is completed with empty so that waiting threads wake up with no Edge
            // instead of timing out; it must be set before endFallback().
            stateManager.setEdgeFuture(capability, CompletableFuture.completedFuture(Optional.empty()));
            stateManager.endFallback(capability);
            return false;
        }
        reporter.reportFallbackAttempt(capability, candidateEdges);
        CompletableFuture<Optional<Edge>> edgeFuture = startFallbackRace(
                capability,
                candidateEdges,
                knownEdgeIds,
                operationIdProvider.get()
        );
        // The future must be published before waiting, so that losing threads and getService() see
        // the new race.
        stateManager.setEdgeFuture(capability, edgeFuture);
        return completeSelection(capability, true);
    }

    /**
     * Synchronously waits for a new edge selection to complete
     * Called by both the thread that initiated fallback and threads that lost the race.
     * Blocks until selection completes or timeout is reached, returning a {@link SelectionResult}.
     * Reports feedback messages for the operation if {@code reportFeedback} is {@code true}.
     *
     * @param capability the capability to wait for
     * @param reportFeedback whether this thread initiated the fallback and reports its outcome
     * @return true if an Edge was successfully selected, false otherwise
     */
    private boolean completeSelection(
            Capability capability,
            boolean reportFeedback
    ) {
        SelectionResult selectionResult = selectWithTimeout(capability);
        if (!reportFeedback) {
            return selectionResult.isSuccess(); // Report feedback only the thread that initiated fallback
        }
        reportResult(selectionResult, capability);
        // Only the owning thread releases the fallback lock, after the result has been reported.
        stateManager.endFallback(capability);
        return selectionResult.isSuccess();
    }

    /**
     * Waits for {@link EdgeFallbackConfig#getSelectionTimeoutMs()} for the future {@link Edge}
     * supporting a {@link Capability} obtained from {@link #stateManager}.
     * <p>
     * Does not determine whether an {@link Edge} was successfully selected.
     *
     * @return an {@link SelectionResult} representing the measurement result for a {@link Capability}
     */
    private SelectionResult selectWithTimeout(Capability capability) {
        try {
            // awaitEdge is expected to throw EdgeException on timeout or failure; that is turned
            // into a result carrying no Edge.
            return SelectionResult.ofEdge(stateManager.awaitEdge(capability, fallbackConfig.getSelectionTimeoutMs()));
        } catch(EdgeException exception) {
            return SelectionResult.ofException(exception);
        }
    }

    /**
     * Reports the result of the measurement phase.
     * If an {@link Edge} was selected, report to {@link #reporter} a progress report on the {@link Edge}
     * otherwise report that a matching {@link Edge} could not be found through {@link #reporter}.
     * Reporting happens only if no unknown exception was caught that prevented selection of an Edge.
     *
     * @param result the {@link SelectionResult} representing an {@link Edge} selection result for a {@link Capability}
     * @param capability the {@link Capability} for which an {@link Edge} was selected
     */
    private void reportResult(
            SelectionResult result,
            Capability capability
    ) {
        if (result.selectedEdge.isPresent()) {
            reporter.reportConnecting(result.selectedEdge.get(), capability);
            return;
        }
        // With an exception present, the outcome is left unreported here; only an empty result
        // without an error reports that no Edge qualified.
        if (result.exception == null) {
            reporter.reportNoEdgeSatisfied(capability);
        }
    }

    /**
     * Begins measuring latency of {@link Edge Edges} and selects an {@link Edge} 
     * according to {@link EdgeSelectionStrategy}.
     * <p>
     * <strong>Note:</strong> Measurements are filtered to exclude {@code knownEdgeIds}.
     *
     * @param candidateEdges the list of candidate Edges to measure
     * @param knownEdgeIds the IDs of Edges that have already been used or failed
     * @param operationIdentifier the build operation identifier for tracking
     * @return a future that completes with the selected Edge (if any) when selection finishes
     */
    private CompletableFuture<Optional<Edge>> startFallbackRace(
            Capability capability,
            List<Edge> candidateEdges,
            Set<String> knownEdgeIds,
            OperationIdentifier operationIdentifier
    ) {
        // Pool size is three threads per candidate, for example 4 candidates give 12 threads. It
        // is created per race and shut down when the race finishes.
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(candidateEdges.size() * 3);
        AtomicBoolean selectionTimeout = new AtomicBoolean(false);
        // Pings poll this flag; it becomes true when selection completes, stopping any
        // measurements still running.
        CancellationToken cancel = selectionTimeout::get;
        FailureFilteredEdgeRepository measuringEdgeRepository = new FailureFilteredEdgeRepository(
                edgeRepository,
                knownEdgeIds
        );
        EdgeSelectionContext context = new EdgeSelectionContext(
                measuringEdgeRepository,
                capability,
                fallbackConfig,
                latencyPinger,
                executor,
                cancel
        );
        return selectionStrategy.selectEdgeAsync(context)
                .whenComplete((measurement, throwable) -> {
                    // Signal cancellation
                    selectionTimeout.set(true);
                    if (throwable != null) {
                        log.info("Edge fallback failed for {}", capability, throwable);
                        return;
                    }
                    // Report progress on the selected Edge, if any
                    measurement.ifPresent(edge -> reporter.reportProgress(
                            edge,
                            operationIdentifier,
                            timeProvider.getCurrentTime()
                    ));
                })
                .whenCompleteAsync((selectedEdge, error) -> {
                    shutdownExecutor(executor);
                });
    }

    private static void shutdownExecutor(ScheduledExecutorService executor) {
        // Interrupts tasks that are still running as well as dropping queued ones.
        executor.shutdownNow(); // NOTE: cancel all pending tasks
        try {
            if (!executor.awaitTermination(250, TimeUnit.MILLISECONDS)) {
                log.info("Executor service did not terminate after forced shutdown");
            }
        } catch (InterruptedException e) {
            log.info("Interrupted while waiting for the executor service to shutdown", e);
            // Restores the interrupt flag so that callers further up can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Internal result holder for selection operations.
     */
    private static class SelectionResult {
        private final Optional<Edge> selectedEdge;

        private final EdgeException exception;

        private SelectionResult(Optional<Edge> selectedEdge, EdgeException exception) {
            this.selectedEdge = selectedEdge;
            this.exception = exception;
        }

        static SelectionResult ofEdge(Optional<Edge> selectedEdge) {
            return new SelectionResult(selectedEdge, null);
        }

        static SelectionResult ofException(EdgeException exception) {
            return new SelectionResult(Optional.empty(), exception);
        }

        /**
         * Success needs both no exception and a present Edge; an empty result without an error
         * counts as failure.
         */
        boolean isSuccess() {
            return exception == null && selectedEdge.isPresent();
        }

    }
}
