/*
 * Looks up the Edges offered for a capability, as a full list, a single Edge, or one matching a
 * URI.
 */
package com.torronix.enterprise.agent.edge;

import java.net.URI;
import java.util.List;
import java.util.Optional;

import com.torronix.enterprise.agent.capability.CapabilityHandler.Capability;
import com.torronix.enterprise.agent.checkin.edge.Edge;

public interface EdgeRepository {
    List<Edge> listEdges(Capability capability);

    Optional<Edge> findEdge(Capability capability);

    Optional<Edge> findEdgeByUri(URI uri);
}
