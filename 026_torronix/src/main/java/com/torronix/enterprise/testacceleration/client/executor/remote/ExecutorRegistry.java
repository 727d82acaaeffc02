/*
 * Keeps the live remote executors keyed by agent id and tells a lifecycle listener when an id
 * first appears and when it is removed. Listener calls run inside ConcurrentHashMap.compute, so
 * for each id the notification and the map change happen atomically.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testacceleration.client.executor.ExecutorLifecycleListener;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.lang3.mutable.MutableObject;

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
        // Registering an id that is already present replaces its executor but does not fire
        // onStarted again.
        executors.compute(executor.getAgentId(), (agentId, value) -> {
            if (value == null) {
                listener.onStarted(executor.getExecution());
            }
            return executor;
        });
    }

    @Nullable
    RemoteExecutor unregister(UUID agentId) {
        // compute returns the new value, which is always null here, so the removed executor is
        // captured in this holder instead.
        MutableObject<RemoteExecutor> removed = new MutableObject<>();
        executors.compute(agentId, (ignored, e) -> {
            removed.setValue(e);
            if (e != null) {
                listener.onFinished(e.getExecution());
            }
            return null;
        });
        return removed.getValue();
    }

    @Override
    public Iterator<RemoteExecutor> iterator() {
        return executors.values().iterator();
    }
}
