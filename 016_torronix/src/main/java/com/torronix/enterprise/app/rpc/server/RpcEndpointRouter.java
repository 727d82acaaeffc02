/*
 * Mounts RPC endpoints onto a Ratpack chain as a Guice singleton that holds the shared RPC
 * collaborators. A call to mount opens a sub-chain under the base path and registers the error
 * handler there. It then adds one POST handler per endpoint, each an RpcHandler built from the
 * injected dependencies plus the caller's session validator.
 */
package com.torronix.enterprise.app.rpc.server;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.app.rpc.serialize.RpcSerializer;
import com.torronix.enterprise.testdistribution.agent.obfuscated.rpcmetrics.RpcObserver;
import com.torronix.ratpack.http.CloseConnectionOnShutdownService;

import io.netty.buffer.ByteBufAllocator;

import java.time.Clock;

import ratpack.handling.Chain;

@Singleton
public final class RpcEndpointRouter {

    private final RpcSerializer serializer;
    private final RpcErrorHandler errorHandler;
    private final ByteBufAllocator allocator;
    private final RpcObserver metricsSink;
    private final RpcServerConfig rpcServerConfig;
    private final Clock clock;
    private final CloseConnectionOnShutdownService closeConnectionOnShutdownService;

    /**
     * Package-private so that Guice builds the router; as a singleton, this one set of
     * dependencies serves every mount call.
     */
    @Inject
    RpcEndpointRouter(
        RpcSerializer serializer,
        RpcErrorHandler errorHandler,
        ByteBufAllocator allocator,
        RpcObserver metricsSink,
        RpcServerConfig rpcServerConfig,
        Clock clock,
        CloseConnectionOnShutdownService closeConnectionOnShutdownService
    ) {
        this.serializer = serializer;
        this.errorHandler = errorHandler;
        this.allocator = allocator;
        this.metricsSink = metricsSink;
        this.rpcServerConfig = rpcServerConfig;
        this.clock = clock;
        this.closeConnectionOnShutdownService = closeConnectionOnShutdownService;
    }

    public <SES, E extends Endpoint<?, ?, SES>> void mount(
        Chain chain,
        String basePath,
        SessionValidator<SES> sessionValidator,
        Iterable<E> endpoints
    ) throws Exception {
        chain.prefix(basePath, subChain -> {
                // Registered before the POST handlers so that the error handler is in the registry
                // they see under this prefix.
                subChain.register(reg -> reg.add(errorHandler));
                for (E endpoint : endpoints) {
                    // Each endpoint gets its own RpcHandler at basePath/name, while all of them
                    // share the same serializer, allocator, config and clock instances.
                    subChain.post(endpoint.getName(), new RpcHandler<>(
                        endpoint,
                        serializer,
                        metricsSink,
                        allocator,
                        sessionValidator,
                        closeConnectionOnShutdownService,
                        rpcServerConfig,
                        clock
                    ));
                }
            });
    }

}
