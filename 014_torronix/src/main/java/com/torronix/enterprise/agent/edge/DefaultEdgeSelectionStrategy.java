package com.torronix.enterprise.agent.edge;

import com.torronix.enterprise.agent.capability.CapabilityHandler.Capability;
import com.torronix.enterprise.agent.checkin.edge.CheckinResult;
import com.torronix.enterprise.agent.remote.checkin.response.edge.Edge;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * Default edge selection strategy. Asynchronous selection delegates to {@link EdgeSelector#measureAll}
 * and {@link EdgeSelector#selectBest}, using the configuration of the {@link EdgeSelectionContext}.
 */
public class DefaultEdgeSelectionStrategy implements EdgeSelectionStrategy {

    /**
     * Synchronously selects an edge by first checking for a default edge
     * preference, then falling back to candidate edge selection.
     *
     * <p><strong>Selection Algorithm:</strong></p>
     * <ol>
     *   <li>Check for a default/preferred edge via {@link #getDefaultEdge(CheckinResult, Capability)}</li>
     *   <li>If default edge exists, return it immediately</li>
     *   <li>If no default edge, get candidate edges via {@link #getCandidateEdges(CheckinResult, Capability)}</li>
     *   <li>If no candidates available, return empty</li>
     *   <li>Find preferred edge among candidates via {@link #findPreferredEdge(List)}
     *       (prefers Develocity edges)</li>
     *   <li>If no preferred edge found, return first candidate</li>
     * </ol>
     *
     * <p><strong>Priority Order:</strong></p>
     * <ol>
     *   <li>User preferred edge</li>
     *   <li>Develocity edge (if no default specified)</li>
     *   <li>First available edge (if neither above exists)</li>
     * </ol>
     *
     * @param checkInResult the check-in result containing available edges
     * @param capability the capability edges must support
     * @return the selected edge, or empty if no edges are
     *         available for this capability
     */
    @Override
    public Optional<Edge> selectEdge(CheckinResult checkInResult, Capability capability) {
        // The user-preferred Edge is returned without any check that it has failed or is
        // reachable.
        Edge defaultEdge = getDefaultEdge(checkInResult, capability);
        if (defaultEdge != null) {
            return Optional.of(defaultEdge);
        }
        List<Edge> candidates = getCandidateEdges(checkInResult, capability);
        if (candidates.isEmpty()) {
            return Optional.empty();
        }
        // Among candidates, the first Edge marked as Develocity is preferred over list order.
        Optional<Edge> devEdge = findPreferredEdge(candidates);
        if (devEdge.isPresent()) {
            return devEdge;
        }
        return candidates.stream().findFirst();
    }

    private static Optional<Edge> findPreferredEdge(List<Edge> candidates) {
        return candidates.stream().filter(Edge::isDevelocity).findFirst();
    }

    private static Edge getDefaultEdge(CheckinResult checkInResult, Capability capability) {
        if (capability == Capability.BUILD_CACHE) {
            return checkInResult.getUserPreferredEdge();
        }
        // Only BUILD_CACHE is handled; any new capability must be added here and in
        // getCandidateEdges(), or selection throws.
        throw new IllegalArgumentException("Unknown capability: " + capability);
    }

    private static List<Edge> getCandidateEdges(CheckinResult checkInResult, Capability capability) {
        if (capability == Capability.BUILD_CACHE) {
            return checkInResult.getAvailableEdges();
        }
        throw new IllegalArgumentException("Unknown capability: " + capability);
    }

    /**
     * Asynchronously selects an edge from candidates.
     * This method:
     * <ol>
     *   <li>Check for default edge via {@link EdgeSelectionContext#findEdge()}</li>
     *   <li>Return it if present</li>
     * </ol>
     * Otherwise:
     * <ol>
     *   <li>Calls {@link EdgeSelector#measureAll} to measure all candidates</li>
     *   <li>Selects the best measurement via {@link EdgeSelector#selectBest} using the context's config</li>
     * </ol>
     */
    @Override
    public CompletableFuture<Optional<Edge>> selectEdgeAsync(EdgeSelectionContext context) {
        // A preferred Edge skips latency measurement entirely.
        Optional<Edge> defaultEdge = context.findEdge();
        if (defaultEdge.isPresent()) {
            return CompletableFuture.completedFuture(defaultEdge);
        }
        // Whether every candidate is pinged or only some is left to EdgeSelector; the best pick is
        // then made using the context config.
        return EdgeSelector.measureAll(context)
                .thenApply(measurements -> EdgeSelector.selectBest(measurements, context.getConfig()));
    }

}
