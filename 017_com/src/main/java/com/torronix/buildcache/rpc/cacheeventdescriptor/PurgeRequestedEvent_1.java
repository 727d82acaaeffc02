/*
 * Immutable cache event for a purge requested on a key, reported as a PURGE_REQUESTED entry change
 * rather than ADDED or REMOVED, with trusted() false and an optional project id.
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
public final class PurgeRequestedEvent_1
implements CacheEvent,
CacheEntryChangeEvent {
    public final String key;
    /**
     * Can be null: the one-argument constructor and JSON input without a project both leave it
     * unset.
     */
    public final String projectId;

    @JsonCreator
    public PurgeRequestedEvent_1(String key, @Nullable2 String projectId) {
        this.key = key;
        this.projectId = projectId;
    }

    /**
     * Delegates with a null project id.
     */
    public PurgeRequestedEvent_1(String key) {
        this(key, null);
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
    @Nullable2
    public String projectId() {
        return this.projectId;
    }

    @Override
    public CacheEntryChange changeType() {
        return CacheEntryChange.PURGE_REQUESTED;
    }
}
