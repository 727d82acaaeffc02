package com.torronix.enterprise.edgenode;

import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.torronix.app.grpc.server.GrpcServerModule;

import io.grpc.BindableService;
import io.grpc.ServerInterceptor;

import java.util.Optional;

/**
 * The node's gRPC services (each module adds an {@code Optional<BindableService>}, empty when its feature is off) with
 * the bound {@link ServerInterceptor}s, served as one gRPC service on the node's own Armeria server through its
 * {@link ServerConfigurer} set: on the edge node the HTTP and gRPC ports of {@code ArmeriaHttpServer}.
 * Written (no part held it): the Bazel cache module installs it where the build cache node's installs
 * {@link GrpcServerModule}, which adds the server of that node.
 */
public final class BuildCacheModule extends BaseModule {

    @Override
    protected void configure() {
        Multibinder.newSetBinder(binder(), ServerInterceptor.class);
        // Each disabled feature adds an empty Optional: equal elements of the set.
        Multibinder.newSetBinder(binder(), new TypeLiteral<Optional<BindableService>>() {}).permitDuplicates();
        InjectableSet.bindImplementations(binder(), ServerConfigurer.class).addBinding().to(GrpcServerModule.GrpcServiceConfigurer.class);
    }
}
