/*
 * Keeps the live remote executors keyed by agent id and reports their start and stop to a
 * lifecycle listener. The listener is called inside ConcurrentHashMap.compute, so notifications
 * for one agent id happen atomically with the map update.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorLifecycleListener;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.mutable.MutableObject;
import com.torronix.nullability.Nullable;

import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

class ExecutorRegistry implements Iterable<RemoteTestExecutor> {

    private final ConcurrentMap<UUID, RemoteTestExecutor> executors = new ConcurrentHashMap<>();
    private final ExecutorLifecycleListener listener;

    ExecutorRegistry(ExecutorLifecycleListener listener) {
        this.listener = listener;
    }

    void register(RemoteTestExecutor executor) {
        // Registering an id that is already present replaces the entry without firing a second
        // start event.
        executors.compute(executor.agentId(), (agentId, previous) -> {
            if (previous == null) {
                listener.onExecutorStarted(executor.getExecutor());
            }
            return executor;
        });
    }

    @Nullable
    RemoteTestExecutor unregister(UUID agentId) {
        // compute here returns null, so the removed value is carried out of the lambda in this
        // holder.
        MutableObject<RemoteTestExecutor> result = new MutableObject<>();

        executors.compute(agentId, (__, previous) -> {
            result.setValue(previous);
            if (previous != null) {
                listener.onExecutorStopped(previous.getExecutor());
            }
            // Returning null removes the mapping. An unknown id yields null with no stop event.
            return null;
        });

        return result.getValue();
    }

    @Override
    public Iterator<RemoteTestExecutor> iterator() {
        // This is a weakly consistent view of the ConcurrentHashMap's values, so iteration
        // tolerates concurrent register and unregister calls.
        return executors.values().iterator();
    }
}
