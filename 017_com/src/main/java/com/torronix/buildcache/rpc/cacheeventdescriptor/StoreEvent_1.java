/*
 * Immutable cache event for an entry stored under a key with its size, client and overwrite flag,
 * reported as an ADDED entry change; the project id is always null and trusted() false.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.enterprise.edgenode.CacheEntryChange;
import com.torronix.enterprise.edgenode.CacheEntryChangeEvent;
import com.torronix.enterprise.edgenode.CacheEvent;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class StoreEvent_1
implements CacheEvent,
CacheEntryChangeEvent {
    public final String key;
    public final long size;
    public final String client;
    /**
     * Stored as given; changeType() does not consult it, so an overwrite is still reported as
     * ADDED.
     */
    public final boolean overwrite;

    public StoreEvent_1(String key, long size, String client, boolean overwrite) {
        this.key = key;
        this.size = size;
        this.client = client;
        this.overwrite = overwrite;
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
    public CacheEntryChange changeType() {
        return CacheEntryChange.ADDED;
    }

    @Override
    @Nullable2
    public String projectId() {
        return null;
    }
}
