/*
 * Immutable cache event for a removed key and size with a cause that adds MISSING_FILE to FULL and
 * SINGLE; it reports a REMOVED entry change with a null project id and trusted() false.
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
public final class PurgeItemEvent_3
implements CacheEvent,
CacheEntryChangeEvent {
    public final String key;
    public final long size;
    public final PurgeCauseExtended cause;

    @JsonCreator
    public PurgeItemEvent_3(String key, long size, PurgeCauseExtended cause) {
        this.key = key;
        this.size = size;
        this.cause = cause;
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
        return null;
    }

    @Override
    public CacheEntryChange changeType() {
        return CacheEntryChange.REMOVED;
    }

    /**
     * Constants are written to and read from JSON by name by default, so a reader whose enum lacks
     * a constant that a writer emits fails on that value.
     */
    public enum PurgeCauseExtended {
        FULL,
        SINGLE,
        MISSING_FILE;

    }
}
