package com.torronix.enterprise.testdistribution.agent.obfuscated.worker;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Tells the agent's parts that the agent is shutting down. Once shut down it stays shut down.
 */
public class ShutdownController {

    public interface ShutdownListener {
        void onShutdown(String reason);
    }

    private final List<ShutdownListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean shutdown;

    public void shutdown(String reason) {
        synchronized (this) {
            if (shutdown) {
                return;
            }
            shutdown = true;
        }
        listeners.forEach(listener -> listener.onShutdown(reason));
    }

    public boolean isShutdown() {
        return shutdown;
    }

    public void addListener(ShutdownListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ShutdownListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs the action; a shutdown while it runs (or before it started) calls onShutdown, which is
     * meant to make the action end.
     */
    public <T> T guard(Consumer<String> onShutdown, Callable<T> action) throws Exception {
        ShutdownListener listener = onShutdown::accept;
        addListener(listener);
        try {
            if (shutdown) {
                onShutdown.accept("shutdown in progress");
            }
            return action.call();
        } finally {
            removeListener(listener);
        }
    }

    public <T> T runCancellable(Consumer<String> cancel, Callable<T> action) throws Exception {
        return guard(cancel, action);
    }
}
