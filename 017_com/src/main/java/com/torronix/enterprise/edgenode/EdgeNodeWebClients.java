/*
 * Holds the edge node's shared web clients and a cache of clients keyed by URI and metrics prefix.
 * The constructor builds four fixed clients once through EdgeNodeClientFactories, each tagged with
 * one of the network prefix constants, and the getters return those same instances. clientFor
 * builds any other client lazily and reuses it on later calls.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.client.WebClient;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Singleton
public class EdgeNodeWebClients {

    private static final String INTERNAL_NETWORK = "int";
    private static final String EXTERNAL_NETWORK = "ext";
    private static final String PEER_NETWORK = "peer";

    private final Map<ClientKey, WebClient> clientsByKey = new ConcurrentHashMap<>();
    private final WebClient internalClient;
    private final WebClient externalClient;
    private final WebClient peerClient;
    private final WebClient peerClientAlt;
    private final EdgeNodeClientFactories clientFactory;

    @Inject
    public EdgeNodeWebClients(EdgeNodeClientFactories clientFactory,
                              EdgeNodeSettings edgeNodeAppContext) {
        this.clientFactory = clientFactory;
        // Only the internal client is tied to a concrete URI, the Develocity URL from the
        // settings; the other three are obtained by network prefix alone.
        this.internalClient = clientFactory.clientFor(edgeNodeAppContext.getDevelocityUrl().getUri(), INTERNAL_NETWORK);
        this.externalClient = clientFactory.internalClient(EXTERNAL_NETWORK);
        this.peerClient = clientFactory.externalClient(PEER_NETWORK);
        this.peerClientAlt = clientFactory.peerLoggingDecorator(PEER_NETWORK);
    }

    public WebClient internalClient() {
        return internalClient;
    }

    public WebClient clientFor(URI uri, String metricsPrefix) {
        // The lambda's argument is the key, not a client. Because ClientKey is a record, two calls
        // with an equal URI and prefix get the same cached instance. The same URI with another
        // prefix, such as "int" versus "ext", builds and caches a second client.
        return clientsByKey.computeIfAbsent(ClientKey.of(uri, metricsPrefix), client -> clientFactory.clientFor(client.uri(), client.metricsPrefix()));
    }

    public WebClient externalClient() {
        return externalClient;
    }

    public WebClient peerClient() {
        return peerClient;
    }

    public WebClient peerClientAlt() {
        return peerClientAlt;
    }

    record ClientKey(URI uri, String metricsPrefix) {
        static ClientKey of(URI uri, String metricsPrefix) {
            return new ClientKey(uri, metricsPrefix);
        }
    }
}
