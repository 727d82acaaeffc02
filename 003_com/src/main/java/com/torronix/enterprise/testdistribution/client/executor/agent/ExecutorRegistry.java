/*
 * Holds session controllers keyed by agent id in a concurrent map and tells a listener about
 * additions and removals. Both register and unregister do their work inside
 * ConcurrentHashMap.compute. The listener is therefore called while that key's entry is being
 * updated, and concurrent calls for the same id run one after another. Iteration walks a live view
 * of the map's values.
 */
package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.client.execution.ExecutorRegistryListener;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.mutable.MutableObject;
import com.torronix.nullability.Nullable;

import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Keeps track of the registered executors.
 */
class ExecutorRegistry implements Iterable<AgentSessionController> {

    /**
     * Holds at most one controller per agent id, and a later registration with the same id
     * replaces the earlier one.
     */
    private final ConcurrentMap<UUID, AgentSessionController> executors = new ConcurrentHashMap<>();
    private final ExecutorRegistryListener listener;

    ExecutorRegistry(ExecutorRegistryListener listener) {
        this.listener = listener;
    }

    /**
     * Registers executor and reports its addition if not yet registered.
     */
    void register(AgentSessionController executor) {
        // Replacing an existing entry does not fire executorAdded, so the listener sees one add
        // per id until that id is unregistered.
        executors.compute(
            executor.agentId(),
            (agentId, previous) -> {
                if (previous == null) {
                    listener.executorAdded(executor.getAgentInfo());
                }
                return executor;
            }
        );
    }

    /**
     * Unregisters executor and reports its removal if existed.
     *
     * @return previously registered executor or {@code null} if it wasn't registered
     */
    @Nullable
    AgentSessionController unregister(UUID agentId) {
        // The compute lambda cannot assign a local variable, so this holder carries the previous
        // value out to the caller.
        MutableObject<AgentSessionController> result = new MutableObject<>();
        executors.compute(
            agentId,
            (unused, previous) -> {
                result.setValue(previous);
                if (previous != null) {
                    listener.executorRemoved(previous.getAgentInfo());
                }
                // Returning null removes the entry. For an absent id nothing is stored and no
                // removal is reported.
                return null;
            }
        );
        return result.getValue();
    }

    @Override
    public Iterator<AgentSessionController> iterator() {
        // ConcurrentHashMap iterators are weakly consistent: they don't throw on concurrent
        // changes and may or may not reflect them.
        return executors.values().iterator();
    }

}
