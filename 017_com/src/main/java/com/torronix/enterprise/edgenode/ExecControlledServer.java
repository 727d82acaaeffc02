package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonValue;
import com.google.inject.Injector;

import java.util.Objects;
import java.util.Optional;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.func.Action;
import ratpack.impose.Impositions;
import ratpack.server.RatpackServer;
import ratpack.server.RatpackServerSpec;
import ratpack.server.internal.DefaultRatpackServer;

/**
 * Server that creates a fresh ExecController on each start and shuts it down on stop, so it can be
 * restarted.
 */
final class ExecControlledServer extends DefaultRatpackServer {


    private final Object lock = new Object();
    private final ExecControllerHolder execControllerHolder;
    @Nullable
    private AutoCloseable shutdownHook;

    public static RatpackServer create(Action<? super RatpackServerSpec> definition) throws Exception {
        // Ratpack makes a fresh exec controller on each start and hands it the interceptors and
        // initializers of the registry; the holder follows it.
        return new ExecControlledServer(definition, Impositions.current(), new ExecControllerHolder());
    }

    private ExecControlledServer(Action<? super RatpackServerSpec> definitionFactory, Impositions impositions, ExecControllerHolder execControllerHolder) throws Exception {
        super(definitionFactory, impositions);
        this.execControllerHolder = execControllerHolder;
    }

    @Override
    public void start() throws Exception {
        // The lock makes start and stop mutually exclusive, and both do nothing when already in
        // the target state.
        synchronized (lock) {
            if (!isRunning()) {
                super.start();
                // The controller this start made; the holder delegates to it until the next start.
                execControllerHolder.execController = execController;

                shutdownHook = LoggingSetup.addShutdownHook(this::stop);

                // Trigger the event
                execControllerHolder.fork()
                    .start(Operation.flatten(() -> getRegistry()
                        .flatMap(registry -> registry.maybeGet(Injector.class))
                        .map(injector -> injector.getInstance(EventDispatcher.class).dispatch(new ExecEvent()))
                        .orElseGet(Operation::noop)));
            }
        }
    }

    @Override
    public void stop() throws Exception {
        synchronized (lock) {
            if (isRunning()) {
                // The hook was set in start, so it is non-null while running.
                Objects.requireNonNull(shutdownHook).close();
                try {
                    // The injector is captured before super.stop, while the registry is still
                    // available.
                    Optional<Injector> injector = getRegistry().flatMap(registry -> registry.maybeGet(Injector.class));
                    try {
                        super.stop();
                    } finally {
                        // Injector resources close even if super.stop fails.
                        injector.ifPresent(Closeables2::closeAll);
                    }
                } finally {
                    // The controller is shut down last, whatever failed before.
                    ExecControllerShutdown.shutdownAsync(execControllerHolder.execController);
                }
            }
        }
    }

    /**
     * Delegates to the {@link ExecController} that is created each time the server starts.
     */
    @SuppressWarnings({"unused", "NullableProblems"}) // this is using jackson
    static final class ExecControllerHolder extends DelegatingExecController {
        // Volatile because it is replaced on each start and read from other threads.
        volatile ExecController execController;

        @Override
        protected ExecController delegate() {
            return execController;
        }

        // Keeps Jackson from serializing the exec controller itself.
        @JsonValue
        Object getJsonValue() {
            return null;
        }
    }
}
