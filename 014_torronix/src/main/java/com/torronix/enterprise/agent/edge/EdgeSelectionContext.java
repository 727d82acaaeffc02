/*
 * Bundles everything one selection run needs for a single capability: the repository, thresholds,
 * pinger, executor and cancellation token. listEdges and findEdge forward to the repository with
 * the bound capability, so strategies never pass it themselves.
 */
package com.torronix.enterprise.agent.edge;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.ScheduledExecutorService;

import com.torronix.enterprise.agent.capability.CapabilityHandler.Capability;
import com.torronix.enterprise.agent.checkin.edge.Edge;
import com.torronix.enterprise.java.cancellation.CancellationToken;

public class EdgeSelectionContext {
    /**
     * Any EdgeRepository fits here; when it is a FailureFilteredEdgeRepository, both lookups
     * already leave out failed Edges.
     */
    private final EdgeRepository repository;
    private final Capability capability;
    private final EdgeFallbackConfig config;
    private final EdgePinger edgePinger;
    private final ScheduledExecutorService executorService;
    private final CancellationToken cancellationToken;

    EdgeSelectionContext(EdgeRepository edgeRepository, Capability capability, EdgeFallbackConfig config, EdgePinger edgePinger, ScheduledExecutorService executorService, CancellationToken cancellationToken) {
        this.repository = edgeRepository;
        this.capability = capability;
        this.config = config;
        this.edgePinger = edgePinger;
        this.executorService = executorService;
        this.cancellationToken = cancellationToken;
    }

    public List<Edge> listEdges() {
        return repository.listEdges(capability);
    }

    public Optional<Edge> findEdge() {
        return repository.findEdge(capability);
    }

    public EdgeFallbackConfig getConfig() {
        return config;
    }

    public EdgePinger getPinger() {
        return edgePinger;
    }

    public ScheduledExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * The same token is handed to every ping started through EdgeSelector.measureAll, so
     * cancelling it stops further samples for all Edges in this run.
     */
    public CancellationToken getCancellationToken() {
        return cancellationToken;
    }
}
