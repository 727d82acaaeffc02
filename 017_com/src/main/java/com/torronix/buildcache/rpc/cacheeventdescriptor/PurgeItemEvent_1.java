/*
 * Immutable cache event for one key and its size, reported as a REMOVED entry change with no
 * cause, no project id and trusted() returning false.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.enterprise.edgenode.CacheEntryChange;
import com.torronix.enterprise.edgenode.CacheEntryChangeEvent;
import com.torronix.enterprise.edgenode.CacheEvent;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class PurgeItemEvent_1
implements CacheEvent,
CacheEntryChangeEvent {
    public final String key;
    public final long size;

    public PurgeItemEvent_1(String key, long size) {
        this.key = key;
        this.size = size;
    }

    @Override
    public String cacheKey() {
        return this.key;
    }

    @Override
    public boolean trusted() {
        // Fixed at false; the class has no flag to set.
        return false;
    }

    @Override
    public CacheEntryChange changeType() {
        return CacheEntryChange.REMOVED;
    }

    @Override
    public String projectId() {
        // Always null, because the event has no project field to report.
        return null;
    }
}
