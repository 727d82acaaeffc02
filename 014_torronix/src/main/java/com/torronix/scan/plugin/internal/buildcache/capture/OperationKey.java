/*
 * Value held in an IdStore for one cache load or store. It records the cache key, the Gradle
 * operation id and whether the work item was a task.
 */
package com.torronix.scan.plugin.internal.buildcache.capture;

import com.torronix.scan.plugin.internal.graphnodes.WorkItem;
import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.HashSink;

/**
 * Identifies a build cache load or store operation kept in an IdStore.
 */
final class OperationKey implements Hashable {

    private final String cacheKey;
    private final Object operationId;
    final boolean fromTask;

    OperationKey(String buildCacheKey, Object operationId, WorkItem workIdRef) {
        this.cacheKey = buildCacheKey;
        this.operationId = operationId;
        // Copied from the WorkItem so that finish-time routing needs only this key.
        this.fromTask = workIdRef.isTask;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OperationKey other = (OperationKey) o;
        // Equality and hashCode use only operationId, so keys for the same cache key in different
        // operations stay distinct. hashInto, by contrast, feeds only the cache key.
        return operationId.equals(other.operationId);
    }

    @Override
    public void hashInto(HashSink spec) {
        spec.hashString(cacheKey);
    }

    @Override
    public int hashCode() {
        return operationId.hashCode();
    }
}
