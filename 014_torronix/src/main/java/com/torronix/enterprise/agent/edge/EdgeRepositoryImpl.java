package com.torronix.enterprise.agent.edge;

import com.torronix.enterprise.agent.capability.CapabilityHandler.Capability;
import com.torronix.enterprise.agent.checkin.edge.CheckinResult;
import com.torronix.enterprise.agent.checkin.edge.Edge;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Default implementation of {@link EdgeRepository} that provides read-only access to Edge data.
 * <p>
 * It indexes all Edges by both ID and URI for lookup.
 */
class EdgeRepositoryImpl implements EdgeRepository {

    /**
     * Kept so that listEdges() and findEdge() read the check-in data directly instead of the
     * indexes.
     */
    private final CheckinResult checkInResult;

    private final Map<URI, Edge> edgesByUri;

    private final Map<String, Edge> edgesById;

    /**
     * Creates a new repository from edge data.
     *
     * @param checkInResult all Edges this agent has obtained during check-in with Develocity
     */
    EdgeRepositoryImpl(CheckinResult checkInResult) {
        this.checkInResult = checkInResult;
        // Edges are indexed once here, so findEdgeByUri() only ever sees the Edges present at
        // construction.
        List<Edge> edges = loadEdges();
        // The ID index is built but not read by any method of this class.
        this.edgesById = indexEdges(edges, Edge::getIdentifier);
        this.edgesByUri = indexEdges(edges, EdgeUris::toUri);
    }

    private List<Edge> loadEdges() {
        return checkInResult.getAvailableEdges();
    }

    /**
     * Indexes Edges by a key extracted from each Edge.
     *
     * @param edges      the Edges to index
     * @param keyFunction function to extract the key from an Edge
     * @param <K>        the key type
     * @return an unmodifiable map of Edges indexed by the extracted key
     */
    private static <K> Map<K, Edge> indexEdges(List<Edge> edges, Function<Edge, K> keyFunction) {
        // A duplicate key keeps the first Edge in list order rather than throwing as toMap does by
        // default.
        return edges.stream().collect(
                Collectors.collectingAndThen(
                        Collectors.toMap(keyFunction, Function.identity(), (a, b) -> a), // keep the first Edge for duplicate keys
                        Collections::unmodifiableMap
                )
        );
    }

    @Override
    public List<Edge> listEdges(Capability capability) {
        // The capability is ignored: every available Edge is returned for any capability.
        return checkInResult.getAvailableEdges();
    }

    @Override
    public Optional<Edge> findEdge(Capability capability) {
        // Returns only the user-preferred Edge, empty when none is set; the capability is ignored.
        Edge checkInEdge = checkInResult.getUserPreferredEdge();
        return Optional.ofNullable(checkInEdge);
    }

    @Override
    public Optional<Edge> findEdgeByUri(URI uri) {
        return Optional.ofNullable(edgesByUri.get(uri));
    }
}
