/*
 * Guice singleton that builds one peer multicall decorator per WebClient. The resolver, tracer,
 * lookup limiter and failure tracker are injected once and passed into every decorator, so all
 * decorators share the same concurrency limit and peer health state. Each call to createDecorator
 * builds a fresh PeerRequestBuilder bound to the given client and the peering configuration. The
 * decorator then builds its own strategy objects around that builder.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.edge.node.app.EdgeNodePeeringConfig;
import com.linecorp.armeria.client.DecoratingHttpClientFunction;
import com.linecorp.armeria.client.WebClient;

import io.opentelemetry.api.trace.Tracer;

@Singleton
public class EdgePeerMulticallDecoratorFactory {

    private final PeerAddressResolver addressResolver;
    private final EdgeNodePeeringConfig peerConfig;
    private final Tracer tracer;
    private final PeerLookupLimiter concurrencyLimiter;
    private final PeerFailureTracker healthTracker;

    @Inject
    public EdgePeerMulticallDecoratorFactory(PeerAddressResolver peerAddressResolver,
                                             EdgeNodeConfig edgeNodeConfig,
                                             Tracer tracer,
                                             PeerLookupLimiter peerConcurrencyLimiter,
                                             PeerFailureTracker peerHealthTracker) {
        this.addressResolver = peerAddressResolver;
        // The peering section is read from the configuration once, at construction. Later
        // configuration changes are not seen by decorators built afterwards.
        this.peerConfig = edgeNodeConfig.getPeeringConfig();
        this.tracer = tracer;
        this.concurrencyLimiter = peerConcurrencyLimiter;
        this.healthTracker = peerHealthTracker;
    }

    public DecoratingHttpClientFunction createDecorator(WebClient webClient) {
        return new EdgePeerMulticallDecorator(
            addressResolver,
            new PeerRequestBuilder(webClient, peerConfig),
            tracer,
            concurrencyLimiter,
            healthTracker
        );
    }

}
