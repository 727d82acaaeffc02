/*
 * Immutable cache event for an entry stored under a key with its size, an optional client, an
 * overwrite flag and an optional project id, reported as an ADDED entry change with trusted()
 * false. Jackson builds it through the five-argument constructor; the four-argument one delegates
 * with a null project id.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.edgenode.CacheEntryChange;
import com.torronix.enterprise.edgenode.CacheEntryChangeEvent;
import com.torronix.enterprise.edgenode.CacheEvent;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class StoreEvent_2
implements CacheEvent,
CacheEntryChangeEvent {
    public final String key;
    public final long size;
    /**
     * Marked nullable, so code reading client must handle null.
     */
    @Nullable2
    public final String client;
    public final boolean overwrite;
    @Nullable2
    public final String projectId;

    @JsonCreator
    public StoreEvent_2(String key, long size, @Nullable2 String client, boolean overwrite, @Nullable2 String projectId) {
        this.key = key;
        this.size = size;
        this.client = client;
        this.overwrite = overwrite;
        this.projectId = projectId;
    }

    public StoreEvent_2(String key, long size, String client, boolean overwrite) {
        this(key, size, client, overwrite, null);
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
        // ADDED is returned even when overwrite is true.
        return CacheEntryChange.ADDED;
    }

    @Override
    public String projectId() {
        return this.projectId;
    }
}
