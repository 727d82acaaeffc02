/*
 * Holds the outcome of one check-in, built only through the two factory methods: either the edges
 * from a server response or the failure of the request. When the edges were not fetched via an
 * edge, the Develocity edge gets the configured server address as its public address. getFailure
 * turns the stored request failure into a Throwable.
 */
package com.torronix.enterprise.agent.checkin.edge;

import com.torronix.enterprise.agent.checkin.response.CheckinResponse;
import com.torronix.scan.agent.transport.ServerAddress;
import com.torronix.scan.agent.http.client2.RequestFailure;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public final class CheckinResult {
    private final ServerAddress serverAddress;
    private final Edge userPreferredEdge;
    private final List<Edge> availableEdges;
    private final RequestFailure requestFailure;
    private final Throwable failureCause;

    private CheckinResult(ServerAddress develocityServerAddress, Edge userPreferredEdge, List<Edge> availableEdges, RequestFailure requestFailure, Throwable throwable, boolean viaEdge) {
        // Must be assigned before the edges, because rewriteEdge reads it.
        this.serverAddress = develocityServerAddress;
        this.userPreferredEdge = viaEdge ? userPreferredEdge : rewriteEdge(userPreferredEdge);
        // Builds a new list, so the incoming list must not be null; fromFailure passes an empty
        // one.
        this.availableEdges = viaEdge ? availableEdges : availableEdges.stream().map(this::rewriteEdge).collect(Collectors.toList());
        this.requestFailure = requestFailure;
        this.failureCause = throwable;
    }

    public Edge getUserPreferredEdge() {
        return userPreferredEdge;
    }

    // The Develocity edge is reached through the configured server address.
    private Edge rewriteEdge(Edge edge) {
        if (edge == null) {
            return null;
        }
        if (edge.isDevelocity()) {
            // Copies identifier and location name, replacing only the public address with the
            // server URI.
            return ImmutableEdge.builder().from(edge).setPublicAddress(serverAddress.getUri()).build();
        } else {
            return edge;
        }
    }


    public List<Edge> getAvailableEdges() {
        return availableEdges;
    }

    public Throwable getFailure() {
        // Null for results built from a response; otherwise the first set field wins: unexpected
        // response, then network error, then internal exception.
        if (requestFailure == null) {
            return null;
        } else if (requestFailure.unexpectedResponse != null) {
            return new Throwable("Received unexpected HTTP response " + requestFailure.unexpectedResponse.getStatus() + " from Develocity server (" + requestFailure.context.requestAddress.server.getUrlString() + ") to check-in request.");
        } else if (requestFailure.networkError != null) {
            return requestFailure.networkError.exception;
        } else {
            return requestFailure.internalException;
        }
    }

    public static CheckinResult fromResponse(ServerAddress develocityServerAddress, CheckinResponse response, boolean viaEdge) {
        return new CheckinResult(develocityServerAddress, response.getUserPreferredEdge(), response.getAvailableEdges(), null, null, viaEdge);
    }

    public static CheckinResult fromFailure(ServerAddress develocityServerAddress, RequestFailure requestFailure) {
        // Failures carry no edges, so the rewrite step has nothing to change.
        return new CheckinResult(develocityServerAddress, null, Collections.emptyList(), requestFailure, null, false);
    }
}
