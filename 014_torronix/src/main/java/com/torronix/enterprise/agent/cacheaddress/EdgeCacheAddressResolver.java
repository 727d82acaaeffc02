package com.torronix.enterprise.agent.cacheaddress;

import com.torronix.enterprise.agent.cache.config.CacheServerConfig;
import com.torronix.enterprise.agent.capability.CapabilityHandler;
import com.torronix.enterprise.agent.capability.CapabilityHandler.Capability;
import com.torronix.enterprise.agent.capability.CapabilityHandler.EdgeFailure;
import com.torronix.enterprise.agent.remote.checkin.response.edge.Edge;
import com.torronix.enterprise.agent.edge.EdgeException;
import com.torronix.enterprise.agent.edge.EdgeUris;
import com.torronix.scan.agent.transport.ServerAddress;
import com.torronix.scan.agent.transport.ServerUrl;

import java.net.URI;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Edge-backed provider: every get() asks the capability handler for the currently active
 * BUILD_CACHE Edge and remembers which Edge each request URL came from, so a failure on that URL
 * can be mapped back to its Edge.
 */
public class EdgeCacheAddressResolver implements CacheAddressProvider {

    private final CapabilityHandler edgeResolver;
    /**
     * Maps a cache request URI to the Edge URI it was built from, because handleFailure() expects
     * Edge URIs, not request URIs. Entries are added and never removed.
     */
    private final ConcurrentHashMap<URI, URI> edgeUris = new ConcurrentHashMap<>();

    EdgeCacheAddressResolver(CapabilityHandler edgeResolver) {
        this.edgeResolver = edgeResolver;
    }

    /**
     * Throws EdgeException when no Edge is available; the message separates "no Edges discovered"
     * from "Edges known but all failed or timed out".
     */
    public CacheServerConfig resolveEdgeAddress() {

        // Get Edge for BUILD_CACHE capability
        Edge edge = edgeResolver.getService(Capability.BUILD_CACHE)
                .orElseThrow(() -> {
                    StringBuilder errorMsg = new StringBuilder();
                    errorMsg.append("No alternative Edge location available for Build Cache.");
                    
                    // Provide detailed context about what happened
                    if (edgeResolver.supports(Capability.BUILD_CACHE)) {
                        // supports() is true, so Edges exist; getting here means they have all
                        // failed or the wait for selection expired.
                        errorMsg.append(" All known Edges have failed or Edge selection timed out.");
                        Map<String, EdgeFailure> edgeFailures = edgeResolver.getEdges(Capability.BUILD_CACHE);
                        if (!edgeFailures.isEmpty()) {
                            errorMsg.append(" Edge failure details:");
                            // Sorting by display name keeps the failure list in a stable order
                            // from run to run.
                            edgeFailures.values().stream()
                                .sorted(Comparator.comparing(EdgeFailure::getDisplayName))
                                .forEach(failedEdge -> errorMsg.append("\n  - ")
                                    .append(failedEdge.getDisplayName()).append(": ")
                                    .append(failedEdge.getFailureMessage()));
                        } else {
                            // Edges are known, but no failures are recorded, so the selection most
                            // likely timed out.
                            errorMsg.append(" Check Edge connectivity and health, or consider increasing the Edge selection timeout.");
                        }
                    } else {
                        errorMsg.append(" No Edges were discovered during check-in with Develocity.");
                    }

                    return new EdgeException(errorMsg.toString());
                });
        
        // Build the request address: {edge.publicAddress}/cache/{...}
        ServerUrl cacheUrl = buildEdgeRequestAddress(edge, "cache");
        // computeIfAbsent keeps the first mapping when two threads build the same URL.
        edgeUris.computeIfAbsent(cacheUrl.getUri(), k -> EdgeUris.toUri(edge));

        // The location name goes with the config so callers can name the Edge in use.
        return new CacheServerConfig( cacheUrl, edge.getLocationName());
    }


    /**
     * Attempts to handle a failure for the given resource.
     * <p>
     * Looks up the Edge URI from the cache server URI and delegates to the Edge
     * handler's {@link CapabilityHandler#handleFailure(Capability, URI, Exception)}.
     *
     * @param failedCacheServerUri the URI of the failed cache server
     * @param fallbackCauseException the exception that caused the failure
     * @return {@code true} if a fallback resource was found, {@code false} if no more resources available.
     */
    @Override
    public boolean tryFallback(URI failedCacheServerUri, Exception fallbackCauseException) {
        // A lookup miss means the URL was built by another provider.
        URI edgeUri = edgeUris.get(failedCacheServerUri);
        if (edgeUri == null) {
            // Request URI was not created by this resolver, so we cannot fall back
            return false;
        }
        return edgeResolver.handleFailure(Capability.BUILD_CACHE, edgeUri, fallbackCauseException);
    }

    /**
     * Returns whether any fallback servers are configured in addition to the primary build cache server.
     *
     * @return {@code true} if fallback servers are available
     */
    @Override
    public boolean hasFallbackEdges() {
        // True whenever any BUILD_CACHE Edge is known from check-in, even if every one of them has
        // since failed.
        return edgeResolver.supports(Capability.BUILD_CACHE);
    }


    /**
     * Builds the HTTP address for a request to an Edge resource.
     * <p>
     * The address is formed by combining the Edge's public address with the relative path.
     *
     * @param edge the {@link Edge} to connect to
     * @param path the relative path of the resource
     * @return the address for the Edge resource
     */
    private static ServerUrl buildEdgeRequestAddress(Edge edge, String path) {
        // The Edge's public address is parsed again as a server address so that resolve() appends
        // the path, for example "cache".
        return ServerAddress.fromUrl(edge.getPublicAddress().toString()).resolve(path);
    }

    @Override
    public CacheServerConfig get() {
        return resolveEdgeAddress();
    }

}
