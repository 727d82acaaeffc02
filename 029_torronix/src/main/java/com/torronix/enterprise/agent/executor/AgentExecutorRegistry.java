package com.torronix.enterprise.agent.executor;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorLifecycleListener;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.mutable.MutableObject;
import com.torronix.nullability.Nullable;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Keeps track of the registered agent executors and notifies a listener when executors are added or removed.
 */
class AgentExecutorRegistry implements Iterable<AgentExecutor> {
    /**
     * Concurrent map so iteration and register/unregister can happen from different threads;
     * compute keeps listener notification atomic per key.
     */
    private final Map<UUID, AgentExecutor> agents = new ConcurrentHashMap<>();
    private final ExecutorLifecycleListener listener;

    AgentExecutorRegistry(ExecutorLifecycleListener listener) {
        this.listener = listener;
    }

    /**
     * Store the given executor as registered. If an executor with the same {@code agentId} was already present, the old
     * executor is overwritten without notifying the listener.
     */
    void register(AgentExecutor executor) {
        agents.compute(executor.agentId(), (agentId, o) -> {
            if (o == null) {
                // Notifies only on first registration of an id; replacing an existing executor is
                // silent.
                listener.executorAdded(executor.descriptor());
            }
            return executor;
        });
    }

    /**
     * Remove the given {@code agentId} if present, notifying the listener, and return the removed executor.
     * Subsequent calls to {@link #register(AgentExecutor)} will notify the listener.
     */
    @Nullable
    AgentExecutor unregister(UUID agentId) {
        final MutableObject<AgentExecutor> result = new MutableObject<>();
        // Always removes the mapping; the listener is told only if something was actually present.
        agents.compute(agentId, (__, agentExecutor) -> {
            result.setValue(agentExecutor);
            if (agentExecutor != null) {
                listener.executorRemoved(agentExecutor.descriptor());
            }
            return null;
        });
        return result.getValue();
    }

    @Override
    public Iterator<AgentExecutor> iterator() {
        return agents.values().iterator();
    }
}
