/*
 * Keeps the remote executors that are currently attached, keyed by agent id, and reports their
 * lifecycle to one ExecutionListener. onStart fires only when the id was absent, so re-registering
 * an id replaces the executor without firing it again. onEnd fires only when an entry existed.
 * Both listener calls run inside ConcurrentHashMap.compute, so each one happens together with its
 * map update for that id.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.executor.ExecutionListener;
import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.mutable.MutableObject;
import com.torronix.nullability.Nullable;

import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
class AgentRegistry implements Iterable<RemoteTestExecutor> {
    private final ConcurrentMap<UUID, RemoteTestExecutor> agents;
    private final ExecutionListener listener;

    AgentRegistry(ExecutionListener listener) {
        this.agents = new ConcurrentHashMap<>();
        this.listener = listener;
    }

    void register(RemoteTestExecutor executor) {
        agents.compute(executor.agentId(), (agentId, previous) -> {
            if (previous == null) {
                listener.onStart(executor.getDescriptor());
            }
            return executor;
        });
    }

    @Nullable
    RemoteTestExecutor unregister(UUID agentId) {
        MutableObject<RemoteTestExecutor> result = new MutableObject<>();
        // The lambda always returns null, which removes the entry, so compute cannot hand back the
        // old value; the MutableObject carries it out instead, and it stays null for an unknown
        // id.
        agents.compute(agentId, (__, previous) -> {
            result.setValue(previous);
            if (previous != null) {
                listener.onEnd(previous.getDescriptor());
            }
            return null;
        });
        return result.getValue();
    }

    @Override
    public Iterator<RemoteTestExecutor> iterator() {
        return agents.values().iterator();
    }
}
