/*
 * Holds the remote executors keyed by agent UUID. It reports each first registration and each
 * removal to a lifecycle listener, with an event stamped by the injected clock. Iterating walks
 * the live values of a concurrent map.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testacceleration.client.executor.ExecutorLifecycleListener;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorLifecycleEvent;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.lang3.mutable.MutableObject;

import java.time.Clock;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class ExecutorRegistry implements Iterable<RemoteExecutor> {

    private final Clock clock;
    private final ConcurrentMap<UUID, RemoteExecutor> executors = new ConcurrentHashMap<>();
    private final ExecutorLifecycleListener listener;

    ExecutorRegistry(Clock clock, ExecutorLifecycleListener listener) {
        this.clock = clock;
        this.listener = listener;
    }

    /**
     * compute makes the check and the notification atomic per key. executorAdded fires only when
     * no executor was present; registering again under the same id replaces the executor with no
     * event.
     */
    void register(RemoteExecutor executor) {
        executors.compute(executor.getAgentId(), (id, registered) -> {
            if (registered == null) {
                listener.executorAdded(ExecutorLifecycleEvent.of(clock.instant(), executor.getAgentInfo()));
            }

            return executor;
        });
    }

    RemoteExecutor get(UUID id) {
        return executors.get(id);
    }

    /**
     * Returning null from compute removes the mapping. MutableObject carries the previous value
     * out of the lambda. An absent id returns null and sends no event.
     */
    RemoteExecutor remove(UUID id) {
        MutableObject<RemoteExecutor> executor = new MutableObject<>();
        executors.compute(id,
            (id1, registered) -> {
                executor.setValue(registered);
                if (registered != null) {
                    listener.executorRemoved(ExecutorLifecycleEvent.of(clock.instant(), registered.getAgentInfo()));
                }
                return null;
            }
        );
        return executor.get();
    }

    @Override
    public Iterator<RemoteExecutor> iterator() {
        return executors.values().iterator();
    }
}
