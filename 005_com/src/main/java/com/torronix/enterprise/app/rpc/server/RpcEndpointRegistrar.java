package com.torronix.enterprise.app.rpc.server;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.app.rpc.serialize.RpcPayloadSerializer;
import com.torronix.enterprise.buildcachenode.ChannelTracker;
import com.torronix.enterprise.edgenode.RpcMetricsSink;

import io.netty.buffer.ByteBufAllocator;

import java.time.Clock;

import ratpack.handling.Chain;
import ratpack.util.Types;

/**
 * Mounts a set of {@linkplain RpcEndpoint endpoints} on a Ratpack server.
 * <p>
 * HTTP requests handled by returned endpoints are delegated to the corresponding endpoint's
 * {@link RpcRequestHandler} implementation.
 *
 * @see RpcEndpoint
 * @see RpcRequestHandler
 */
@Singleton
public final class RpcEndpointRegistrar {

    private final RpcPayloadSerializer serialization;

    private final RpcErrorHandler errorHandler;

    private final ByteBufAllocator allocator;

    private final RpcMetricsSink metricsSink;

    private final RpcServerConfig config;

    private final Clock clock;
    private final ChannelTracker closeConnectionOnShutdownService;

    @Inject
    RpcEndpointRegistrar(
        RpcPayloadSerializer serialization,
        RpcErrorHandler errorHandler,
        ByteBufAllocator allocator,
        RpcMetricsSink metricsSink,
        RpcServerConfig config,
        Clock clock,
        ChannelTracker closeConnectionOnShutdownService
    ) {
        this.serialization = serialization;
        this.errorHandler = errorHandler;
        this.allocator = allocator;
        this.metricsSink = metricsSink;
        this.config = config;
        this.clock = clock;
        this.closeConnectionOnShutdownService = closeConnectionOnShutdownService;
    }

    /**
     * Register the specified {@link RpcEndpoint}s at the {@code basePath} of the chain.
     *
     * @param chain the registry to add endpoint routes to
     * @param basePath where to add the routes
     * @param sessionValidator to authenticate the session
     * @param endpoints the endpoints to register
     * @throws Exception checked exceptions from ratpack
     */
    public <SES, E extends RpcEndpoint<?, ?, SES>> void registerEndpoints(
        Chain chain,
        String basePath,
        SessionValidator<SES> sessionValidator,
        Iterable<E> endpoints
    ) throws Exception {
        // The error handler is registered only inside this prefix, so it applies just to these
        // endpoint routes.
        chain.prefix(basePath, chain2 -> {
            chain2.register(spec -> spec.add(errorHandler));
            for (E endpoint : endpoints) {
                // Each endpoint gets its own handler, bound to POST at its path. Other HTTP
                // methods on that path are not routed here.
                chain2.post(endpoint.path(), new RpcRequestHandler<>(
                    Types.<RpcEndpoint<Object, Object, SES>>cast(endpoint),
                    serialization,
                    metricsSink,
                    allocator,
                    sessionValidator,
                    closeConnectionOnShutdownService,
                    config,
                    clock
                ));
            }
        });
    }
}
