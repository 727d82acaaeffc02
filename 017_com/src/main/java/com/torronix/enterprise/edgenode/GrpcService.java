/*
 * Singleton holding the shared parts every RPC request handler needs: codec, error handler,
 * allocator, metrics sink, server config, clock and stream-cancellation handler. registerEndpoints
 * mounts a path prefix and adds the error handler to that prefix's registry. It then routes a POST
 * for each endpoint's path to a new RpcRequestHandler, built from these shared parts plus the
 * given session resolver.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.app.rpc.server.RpcServerConfig;

import io.netty.buffer.ByteBufAllocator;

import java.time.Clock;

import ratpack.handling.Chain;

@Singleton
public final class GrpcService {

    private final RpcPayloadCodec serialization;
    private final RpcErrorHandler errorHandler;
    private final ByteBufAllocator allocator;
    private final RpcMetricsSink metricsSink;
    private final RpcServerConfig rpcServerConfig;
    private final Clock clock;
    private final StreamCancellationHandler closeConnectionOnShutdownService;

    @Inject
    GrpcService(
        RpcPayloadCodec serialization,
        RpcErrorHandler errorHandler,
        ByteBufAllocator allocator,
        RpcMetricsSink metricsSink,
        RpcServerConfig rpcServerConfig,
        Clock clock,
        StreamCancellationHandler closeConnectionOnShutdownService
    ) {
        this.serialization = serialization;
        this.errorHandler = errorHandler;
        this.allocator = allocator;
        this.metricsSink = metricsSink;
        this.rpcServerConfig = rpcServerConfig;
        this.clock = clock;
        this.closeConnectionOnShutdownService = closeConnectionOnShutdownService;
    }

    public <SES, E extends RpcEndpoint<?, ?, SES>> void registerEndpoints(
        Chain chain,
        String basePath,
        SessionResolver<SES> sessionResolver,
        Iterable<E> endpoints
    ) throws Exception {
        // The endpoints are iterated when Ratpack builds this prefix chain, so one handler
        // instance exists per endpoint and serves all of its requests; the error handler is
        // registered only inside this prefix.
        chain.prefix(basePath, inner -> {
            inner.register(spec -> spec.add(errorHandler));
            for (RpcEndpoint<?, ?, SES> endpoint : endpoints) {
                inner.post(
                    endpoint.getPath(),
                    new RpcRequestHandler<>(endpoint, serialization, metricsSink, allocator, sessionResolver, closeConnectionOnShutdownService, rpcServerConfig, clock)
                );
            }
        });
    }

}
