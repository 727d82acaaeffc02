/*
 * Immutable cache event for an entry removed under a key, with its size and an optional project
 * id, reported as a REMOVED entry change. The trusted flag comes only from the four-argument
 * constructor; the JSON constructor delegates with false.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.enterprise.edgenode.CacheEntryChange;
import com.torronix.enterprise.edgenode.CacheEntryChangeEvent;
import com.torronix.enterprise.edgenode.CacheEvent;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class EvictionEvent_1
implements CacheEvent,
CacheEntryChangeEvent {
    public final String key;
    public final long size;
    /**
     * May be null when no project applies; projectId() returns it unchanged.
     */
    @Nullable2
    public final String projectId;
    /**
     * Not read from or written to JSON, so an event built by Jackson reports trusted() as false.
     */
    @JsonIgnore
    private final boolean trusted;

    @JsonCreator
    public EvictionEvent_1(String key, long size, @Nullable2 String projectId) {
        this(key, size, projectId, false);
    }

    public EvictionEvent_1(String key, long size, @Nullable2 String projectId, boolean trusted) {
        this.key = key;
        this.size = size;
        this.projectId = projectId;
        this.trusted = trusted;
    }

    @Override
    public String cacheKey() {
        return this.key;
    }

    @Override
    public boolean trusted() {
        return this.trusted;
    }

    @Override
    public CacheEntryChange changeType() {
        return CacheEntryChange.REMOVED;
    }

    @Override
    public String projectId() {
        return this.projectId;
    }
}
