/*
 * Wraps another repository and hides every Edge whose identifier is in the given set, across all
 * three lookups, so a failed Edge is neither listed nor returned on its own.
 */
package com.torronix.enterprise.agent.edge;

import java.net.URI;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import com.torronix.enterprise.agent.capability.CapabilityHandler.Capability;
import com.torronix.enterprise.agent.checkin.edge.Edge;

class FailureFilteredEdgeRepository implements EdgeRepository {
    private final EdgeRepository delegate;
    private final Set<String> failedEdgeIds;

    FailureFilteredEdgeRepository(EdgeRepository delegate, Set<String> failedEdgeIds) {
        this.delegate = delegate;
        // The set is kept by reference, not copied, so ids added to it later are filtered out on
        // the next lookup.
        this.failedEdgeIds = failedEdgeIds;
    }

    @Override
    public List<Edge> listEdges(Capability capability) {
        return delegate.listEdges(capability).stream().filter(this::isNotFailed).collect(Collectors.toList());
    }

    @Override
    public Optional<Edge> findEdge(Capability capability) {
        // An Edge that the delegate returns but that has failed yields empty here rather than
        // another candidate.
        return delegate.findEdge(capability).filter(this::isNotFailed);
    }

    @Override
    public Optional<Edge> findEdgeByUri(URI uri) {
        return delegate.findEdgeByUri(uri).filter(this::isNotFailed);
    }

    private boolean isNotFailed(Edge edge) {
        return !failedEdgeIds.contains(edge.getIdentifier());
    }
}
