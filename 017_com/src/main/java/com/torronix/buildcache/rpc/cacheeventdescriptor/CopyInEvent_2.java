/*
 * Immutable copied-in cache event with key, size, duration, node and an optional project id,
 * reported as an ADDED entry change. The trusted flag is held privately and kept out of JSON, so
 * it can be set only through the six-argument constructor; the JSON and four-argument constructors
 * chain down to it with trusted false and, for four arguments, a null project id.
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
public final class CopyInEvent_2
implements CacheEvent,
CacheEntryChangeEvent {
    public final String key;
    public final long size;
    public final long duration;
    public final String node;
    @Nullable2
    public final String projectId;
    /**
     * Excluded from JSON, so an event built through the JSON constructor always reports false.
     */
    @JsonIgnore
    private final boolean trusted;

    @JsonCreator
    public CopyInEvent_2(String key, long size, long duration, String node, @Nullable2 String projectId) {
        this(key, size, duration, node, projectId, false);
    }

    public CopyInEvent_2(String key, long size, long duration, String node, @Nullable2 String projectId, boolean trusted) {
        this.key = key;
        this.size = size;
        this.duration = duration;
        this.node = node;
        this.projectId = projectId;
        this.trusted = trusted;
    }

    /**
     * Leaves projectId null, which projectId() then returns.
     */
    public CopyInEvent_2(String key, long size, long duration, String node) {
        this(key, size, duration, node, null);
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
        return CacheEntryChange.ADDED;
    }

    @Override
    public String projectId() {
        return this.projectId;
    }
}
