/*
 * Immutable cache event for an entry copied in under a key, carrying its size, duration and node;
 * as a CacheEntryChangeEvent it always reports the change as ADDED, with no project id and
 * trusted() returning false.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.edgenode.CacheEntryChange;
import com.torronix.enterprise.edgenode.CacheEntryChangeEvent;
import com.torronix.enterprise.edgenode.CacheEvent;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class CopyInEvent_1
implements CacheEvent,
CacheEntryChangeEvent {
    public final String key;
    public final long size;
    public final long duration;
    public final String node;

    /**
     * Jackson uses this constructor when reading the event from JSON.
     */
    @JsonCreator
    public CopyInEvent_1(String key, long size, long duration, String node) {
        this.key = key;
        this.size = size;
        this.duration = duration;
        this.node = node;
    }

    @Override
    public String cacheKey() {
        return this.key;
    }

    @Override
    public boolean trusted() {
        return false;
    }

    @Override
    public String projectId() {
        // The class has no project field, so callers always get null here.
        return null;
    }

    @Override
    public CacheEntryChange changeType() {
        return CacheEntryChange.ADDED;
    }
}
