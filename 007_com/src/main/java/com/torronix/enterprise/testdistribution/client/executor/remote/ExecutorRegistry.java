/*
 * Keeps the live remote executors keyed by agent id and reports each addition and removal to a
 * lifecycle listener. Both changes go through ConcurrentHashMap.compute, so checking the previous
 * entry, calling the listener and updating the map happen atomically for that key. Other threads
 * touching the same key wait, listener calls included.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorLifecycleListener;
import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.mutable.MutableObject;
import com.torronix.nullability.Nullable;

import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
class ExecutorRegistry implements Iterable<RemoteExecutor> {

    private final ConcurrentMap<UUID, RemoteExecutor> executors = new ConcurrentHashMap<>();
    private final ExecutorLifecycleListener listener;

    ExecutorRegistry(ExecutorLifecycleListener listener) {
        this.listener = listener;
    }

    void register(RemoteExecutor executor) {
        // If an executor is already registered for the same agent id, it is replaced and no second
        // added notification is sent.
        executors.compute(executor.getAgentId(), (agentId, previous) -> {
            if (previous == null) {
                listener.onExecutorAdded(executor.getDescriptor());
            }
            return executor;
        });
    }

    @Nullable
    RemoteExecutor unregister(UUID agentId) {
        MutableObject<RemoteExecutor> result = new MutableObject<>();
        // The lookup, the removed notification and the deletion all happen inside one compute
        // call. An unknown id leaves the map unchanged, skips the listener and returns null.
        executors.compute(agentId, (__, previous) -> {
            result.setValue(previous);
            if (previous != null) {
                listener.onExecutorRemoved(previous.getDescriptor());
            }
            return null;
        });
        return result.getValue();
    }

    @Override
    public Iterator<RemoteExecutor> iterator() {
        // The values iterator of ConcurrentHashMap is weakly consistent, so it never throws for
        // concurrent register or unregister calls.
        return executors.values().iterator();
    }

}
