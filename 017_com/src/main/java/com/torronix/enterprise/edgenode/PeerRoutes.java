package com.torronix.enterprise.edgenode;

import com.google.inject.Binder;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.server.Route;
import com.linecorp.armeria.server.ServerBuilder;
import com.linecorp.armeria.server.grpc.GrpcService;
import com.linecorp.armeria.server.grpc.GrpcServiceBuilder;

import io.grpc.BindableService;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;

import java.util.Set;

/**
 * Serves this node's routes for the other nodes of the same Edge: the peer file route, and the registered
 * Edge-to-Edge gRPC services on a blocking executor. Both are decorated with the same-Edge check and the authenticator.
 *
 * Every registered gRPC service must be in the `com.torronix.edge.edge2edge.v1` protobuf package.
 */
@Singleton
public class PeerRoutes implements ServerConfigurer {

    /**
     * Names are checked against this value plus ".", so "com.torronix.edge.edge2edge.v10.X" does not
     * pass.
     */
    static final String SERVICE_PACKAGE = "com.torronix.edge.edge2edge.v1";

    private final Set<BindableService> services;
    private final PeerFileService files;
    private final PeerAuthDecorator authenticator;
    private final NodeKeyAuthorizer sameEdge;

    @Inject
    public PeerRoutes(
        @NodeBinding Set<BindableService> services,
        PeerFileService files,
        PeerAuthDecorator authenticator,
        NodeKeyAuthorizer sameEdge
    ) {
        this.services = services;
        this.files = files;
        this.authenticator = authenticator;
        this.sameEdge = sameEdge;
    }

    /**
     * Registers an Edge-to-Edge gRPC service to be served by this class.
     */
    public static void registerService(Binder binder, Class<? extends BindableService> service) {
        // The @NodeBinding qualifier keeps this set apart from other BindableService bindings.
        Multibinder.newSetBinder(binder, BindableService.class, NodeBinding.class).addBinding().to(service);
    }

    /**
     * The error for a peer gRPC call served by a node where the Test Distribution broker is not active.
     */
    public static StatusRuntimeException unavailableError() {
        return Status.UNAVAILABLE
            .withDescription("The Test Distribution broker is not active on this Edge node")
            .asRuntimeException();
    }

    @Override
    public void configure(ServerBuilder builder) {
        // The last decorator applied is outermost, so the authenticator runs before the same-Edge
        // check.
        builder.service(
            Route.builder().path("/distribution-broker/peer/files/{namespace}/{hash}").methods(
                HttpMethod.GET,
                HttpMethod.HEAD
            ).build(),
            files.decorate(sameEdge).decorate(authenticator)
        );
        // With no services registered, no gRPC service is served.
        if (services.isEmpty()) {
            return;
        }
        GrpcServiceBuilder grpcService = GrpcService.builder()
            .useBlockingTaskExecutor(true);
        services.forEach(service -> {
            String name = service.bindService().getServiceDescriptor().getName();
            // A service outside the package fails server configuration instead of being served.
            if (!name.startsWith(SERVICE_PACKAGE + ".")) {
                throw new IllegalStateException(
                    "Edge-to-Edge gRPC service " + name + " is not in package " + SERVICE_PACKAGE);
            }
            grpcService.addService(service);
        });
        builder.service(grpcService.build(), s -> s.decorate(sameEdge), s -> s.decorate(authenticator));
    }

}
