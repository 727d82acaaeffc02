/*
 * Immutable cache event for a key and size, where client, project id, trusted flag, entry type and
 * cache family may each be null. Jackson builds it through the seven-argument constructor.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class HitEvent_2
implements CacheEvent {
    public final String key;
    public final long size;
    @Nullable2
    public final String client;
    @Nullable2
    public final String projectId;
    /**
     * A boxed Boolean rather than a primitive, so it can hold null as well as true or false.
     */
    @Nullable2
    public final Boolean trusted;
    @Nullable2
    public final String entryType;
    @Nullable2
    public final String cacheFamily;

    @JsonCreator
    public HitEvent_2(String key, long size, @Nullable2 String client, @Nullable2 String projectId, @Nullable2 Boolean trusted, @Nullable2 String entryType, @Nullable2 String cacheFamily) {
        this.key = key;
        this.size = size;
        this.client = client;
        this.projectId = projectId;
        this.trusted = trusted;
        this.entryType = entryType;
        this.cacheFamily = cacheFamily;
    }
}
