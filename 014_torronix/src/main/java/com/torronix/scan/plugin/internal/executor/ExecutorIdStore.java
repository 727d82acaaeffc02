/*
 * Reference-counts descriptor ids on top of a hash-based id store. Each acquire raises a per-id
 * count, and the id is disposed only when the last acquire is released.
 */
package com.torronix.scan.plugin.internal.executor;

import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.Hasher;

import java.util.HashMap;
import java.util.Map;

public class ExecutorIdStore<DESC> {

    public static <DESC> ExecutorIdStore<DESC> create(Hasher<DESC> hashing) {
        return new ExecutorIdStore<>(HashBasedIdStore.create(hashing));
    }

    private final IdStore<DESC> executorIds;
    // number of outstanding acquisitions per id
    private final Map<Long, Integer> useCounts = new HashMap<>();

    private ExecutorIdStore(IdStore<DESC> executorIds) {
        this.executorIds = executorIds;
    }

    public long acquireId(DESC testExecutorDescriptor) {
        long id = executorIds.getOrAssignId(testExecutorDescriptor);
        // A new id starts at 1, so a descriptor acquired twice shares one id with a count of 2.
        useCounts.compute(id, (key, count) -> count == null ? 1 : count + 1);
        return id;
    }

    public long releaseId(DESC executorDescriptor) {
        long id = executorIds.getId(executorDescriptor);
        // Requires an earlier acquireId for the same descriptor. With a count of 2, the first
        // release brings it to 1 and the second disposes the id and drops the count.
        int count = useCounts.get(id);
        if (count == 1) {
            executorIds.disposeId(executorDescriptor);
            useCounts.remove(id);
        } else {
            useCounts.put(id, count - 1);
        }
        return id;
    }

    public long getId(DESC testExecutorDescriptor) {
        return executorIds.getId(testExecutorDescriptor);
    }

}
