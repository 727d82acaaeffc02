package com.torronix.app.grpc.server;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.server.ServerBuilder;
import com.linecorp.armeria.server.ServiceRequestContext;
import com.linecorp.armeria.server.grpc.GrpcService;
import com.torronix.develocity.app.http.server.HttpServerModule;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.edgenode.BuildCacheModule;
import com.torronix.enterprise.edgenode.ServerConfigurer;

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
import ratpack.exec.internal.ContinuationStream;
import ratpack.exec.internal.DefaultExecution;
import ratpack.func.Action;
import ratpack.func.Block;

/**
 * Serves the bound gRPC services (each module adds an {@code Optional<BindableService>}, empty when its
 * feature is off) with the bound {@link ServerInterceptor}s, on the node's Armeria server ({@link HttpServerModule}:
 * port {@code /httpServer} {@code grpcPort}, default 6011). The services, interceptors and the configurer serving
 * them are {@link BuildCacheModule}'s, which the edge node installs on its own Armeria server.
 */
public final class GrpcServerModule extends BaseModule {

    @Override
    protected void configure() {
        install(new HttpServerModule());
        install(new BuildCacheModule());
    }

    @Singleton
    public static final class GrpcServiceConfigurer implements ServerConfigurer {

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
     * Runs each call in one Ratpack execution of its own: the call is started there (so what an interceptor
     * binds to the execution, such as the principal, is seen by the service) and its listener callbacks run
     * there in the order they arrive, until the call completes or is cancelled.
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
                private final List<Runnable> early = new ArrayList<>();
                private ContinuationStream stream;
                private ServerCall.Listener<Q> delegate;

                {
                    execController.fork().eventLoop(eventLoop)
                        .onError(error -> call.close(Status.fromThrowable(error), new Metadata()))
                        .start(execution -> {
                            delegate = next.startCall(call, headers);
                            // The callbacks are events of one stream of the execution: each runs, with what
                            // it starts, before the next.
                            DefaultExecution.require().delimitStream(Action.throwException(), continuations -> {
                                synchronized (this) {
                                    stream = continuations;
                                    early.forEach(Runnable::run);
                                    early.clear();
                                }
                            });
                        });
                }

                private void run(Consumer<ServerCall.Listener<Q>> callback, boolean last) {
                    Runnable send = () -> {
                        stream.event(() -> callback.accept(delegate));
                        if (last) {
                            stream.complete(Block.noop());
                        }
                    };
                    synchronized (this) {
                        if (stream == null) {
                            early.add(send);
                        } else {
                            send.run();
                        }
                    }
                }

                @Override
                public void onMessage(Q message) {
                    run(listener -> listener.onMessage(message), false);
                }

                @Override
                public void onHalfClose() {
                    run(ServerCall.Listener::onHalfClose, false);
                }

                @Override
                public void onCancel() {
                    run(ServerCall.Listener::onCancel, true);
                }

                @Override
                public void onComplete() {
                    run(ServerCall.Listener::onComplete, true);
                }

                @Override
                public void onReady() {
                    run(ServerCall.Listener::onReady, false);
                }
            };
        }
    }
}
