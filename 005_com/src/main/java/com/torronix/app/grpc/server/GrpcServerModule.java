package com.torronix.app.grpc.server;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.linecorp.armeria.server.ServerBuilder;
import com.linecorp.armeria.server.ServiceRequestContext;
import com.linecorp.armeria.server.grpc.GrpcService;
import com.torronix.develocity.app.http.server.HttpServerModule;
import com.torronix.develocity.app.http.server.ServerBuilderConfigurer;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.edgenode.InjectableSet;

import io.grpc.BindableService;
import io.grpc.Metadata;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.Status;
import io.netty.channel.EventLoop;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import ratpack.exec.ExecController;

/**
 * Serves the bound gRPC services (each module adds an {@code Optional<BindableService>}, empty when its
 * feature is off) with the bound {@link ServerInterceptor}s, on the node's Armeria server ({@link HttpServerModule}:
 * port {@code /httpServer} {@code grpcPort}, default 6011).
 */
public final class GrpcServerModule extends BaseModule {

    @Override
    protected void configure() {
        install(new HttpServerModule());
        Multibinder.newSetBinder(binder(), ServerInterceptor.class);
        Multibinder.newSetBinder(binder(), new TypeLiteral<Optional<BindableService>>() {});
        InjectableSet.bindImplementations(binder(), ServerBuilderConfigurer.class).addBinding().to(GrpcServiceConfigurer.class);
    }

    @Singleton
    static final class GrpcServiceConfigurer implements ServerBuilderConfigurer {

        private final Set<Optional<BindableService>> services;
        private final Set<ServerInterceptor> interceptors;
        private final ExecController execController;

        @Inject
        GrpcServiceConfigurer(Set<Optional<BindableService>> services, Set<ServerInterceptor> interceptors, ExecController execController) {
            this.services = services;
            this.interceptors = interceptors;
            this.execController = execController;
        }

        @Override
        public void configure(ServerBuilder builder) {
            var grpc = GrpcService.builder();
            services.forEach(service -> service.ifPresent(grpc::addService));
            List<ServerInterceptor> chain = new ArrayList<>(interceptors);
            // The last interceptor runs first: every call and its callbacks run in a Ratpack execution.
            chain.add(new ExecutionInterceptor(execController));
            builder.service(grpc.intercept(chain).build());
        }
    }

    /**
     * Runs the start of a call and each of its listener callbacks in an execution of its own, queued in
     * order on the call's event loop.
     */
    static final class ExecutionInterceptor implements ServerInterceptor {

        private final ExecController execController;

        ExecutionInterceptor(ExecController execController) {
            this.execController = execController;
        }

        @Override
        public <Q, A> ServerCall.Listener<Q> interceptCall(ServerCall<Q, A> call, Metadata headers, ServerCallHandler<Q, A> next) {
            EventLoop eventLoop = ServiceRequestContext.current().eventLoop().withoutContext();
            return new ServerCall.Listener<>() {
                private ServerCall.Listener<Q> delegate;

                {
                    run(ignored -> delegate = next.startCall(call, headers));
                }

                private void run(Consumer<ServerCall.Listener<Q>> callback) {
                    eventLoop.execute(() -> execController.fork().eventLoop(eventLoop)
                        .onError(error -> call.close(Status.fromThrowable(error), new Metadata()))
                        .start(execution -> callback.accept(delegate)));
                }

                @Override
                public void onMessage(Q message) {
                    run(listener -> listener.onMessage(message));
                }

                @Override
                public void onHalfClose() {
                    run(ServerCall.Listener::onHalfClose);
                }

                @Override
                public void onCancel() {
                    run(ServerCall.Listener::onCancel);
                }

                @Override
                public void onComplete() {
                    run(ServerCall.Listener::onComplete);
                }

                @Override
                public void onReady() {
                    run(ServerCall.Listener::onReady);
                }
            };
        }
    }
}
