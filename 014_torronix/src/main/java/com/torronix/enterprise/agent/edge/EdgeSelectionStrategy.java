/*
 * Chooses an Edge for a capability, either synchronously from a check-in result or asynchronously
 * from a selection context whose future may hold no Edge.
 */
package com.torronix.enterprise.agent.edge;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import com.torronix.enterprise.agent.capability.CapabilityHandler.Capability;
import com.torronix.enterprise.agent.checkin.edge.CheckinResult;
import com.torronix.enterprise.agent.checkin.edge.Edge;

public interface EdgeSelectionStrategy {
    Optional<Edge> selectEdge(CheckinResult checkin, Capability capability);

    CompletableFuture<Optional<Edge>> selectEdgeAsync(EdgeSelectionContext ctx);
}
