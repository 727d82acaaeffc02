/*
 * Ratpack server that owns its ExecController. create makes a holder the config's exec controller
 * and copies the user registry's ExecInterceptors and ExecInitializers into it. start puts a fresh
 * controller in the holder before starting, registers a shutdown hook, and dispatches
 * ServerStartedEvent on a forked execution. stop closes the hook, stops the server, shuts down the
 * injector, and then shuts down the controller asynchronously.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.collect.ImmutableList;
import com.google.inject.Injector;

import java.util.Objects;
import java.util.Optional;

import ratpack.exec.ExecController;
import ratpack.exec.ExecInitializer;
import ratpack.exec.ExecInterceptor;
import ratpack.exec.Operation;
import ratpack.func.Action;
import ratpack.impose.Impositions;
import ratpack.impose.ServerConfigImposition;
import ratpack.impose.UserRegistryImposition;
import ratpack.registry.Registry;
import ratpack.server.RatpackServer;
import ratpack.server.RatpackServerSpec;
import ratpack.server.internal.DefaultRatpackServer;

final class ExecRatpackServer extends DefaultRatpackServer {
    private final ExecControllerHolder execController;

    @Nullable
    private AutoCloseable shutdownHook;

    public static RatpackServer create(Action<? super RatpackServerSpec> definitionFactory) throws Exception {
        final ExecControllerHolder holder = new ExecControllerHolder();
        // The factory runs while these impositions are current, so the constructor passes them to
        // the superclass.
        return Impositions.impose(
            Impositions.of(impositions ->
                impositions
                    .add(ServerConfigImposition.of(configBuilder -> configBuilder.execController(holder)))
                    .add(UserRegistryImposition.of(registry -> {
                        // Captures interceptors and initializers into the holder and adds nothing
                        // to the registry.
                        holder.addInterceptors(ImmutableList.copyOf(registry.getAll(ExecInterceptor.class)));
                        holder.addInitializers(ImmutableList.copyOf(registry.getAll(ExecInitializer.class)));
                        return Registry.empty();
                    }))
            ),
            () -> new ExecRatpackServer(definitionFactory, Impositions.current(), holder)
        );
    }

    private ExecRatpackServer(Action<? super RatpackServerSpec> definitionFactory, Impositions impositions, ExecControllerHolder execController) throws Exception {
        super(definitionFactory, impositions);
        this.execController = execController;
    }

    @Override
    public synchronized void start() throws Exception {
        if (!isRunning()) {
            // Must be set before super.start, because the server config holds the holder, which
            // delegates to whatever is stored here; a new controller is made on each start.
            this.execController.execController = ExecController.builder().build();
            super.start();
            // The hook calls stop; buildServerConfig turns off Ratpack's own shutdown hook.
            shutdownHook = com.torronix.logging.init.Logging.registerShutdownHook(this::stop);
            // The started event is dispatched asynchronously on the new controller; if the
            // registry has no Injector, nothing runs.
            this.execController.fork().start(
                Operation.flatten(() ->
                    getRegistry()
                        .flatMap(rr -> rr.maybeGet(Injector.class))
                        .map(injector -> injector
                            .getInstance(EventDispatcher.class)
                            .dispatch(new ServerStartedEvent()))
                        .orElseGet(Operation::noop)
                )
            );
        }
    }

    @Override
    public synchronized void stop() throws Exception {
        if (isRunning()) {
            // Cannot be null here: start sets the hook whenever it starts the server.
            Objects.requireNonNull(shutdownHook).close();
            try {
                // The injector is looked up before super.stop.
                Optional<Injector> injector = getRegistry().flatMap(rr -> rr.maybeGet(Injector.class));
                try {
                    // The nested finally blocks shut down the injector even if stopping fails, and
                    // the controller even if either step throws.
                    super.stop();
                } finally {
                    injector.ifPresent(InjectorShutdown::shutdown);
                }
            } finally {
                ExecControllerShutdown.shutdownAsync(execController.execController);
            }
        }
    }

    private static final class ExecControllerHolder extends DelegatingExecController {
        private volatile ExecController execController;

        @Override
        protected ExecController delegate() {
            return execController;
        }

        /**
         * Serializes as null, so JSON rendering of the server config does not walk the controller.
         */
        @JsonValue
        Object getJsonValue() {
            return null;
        }
    }

}
