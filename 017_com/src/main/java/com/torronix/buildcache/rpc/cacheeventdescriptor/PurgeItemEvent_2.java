/*
 * Immutable cache event for a removed key and size with a cause of FULL or SINGLE, reported as a
 * REMOVED entry change with a null project id and trusted() false. Jackson builds it through the
 * three-argument constructor.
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
public final class PurgeItemEvent_2
implements CacheEvent,
CacheEntryChangeEvent {
    public final String key;
    public final long size;
    /**
     * The constructor stores whatever cause it is given without checking it.
     */
    public final PurgeCauseBasic cause;

    @JsonCreator
    public PurgeItemEvent_2(String key, long size, PurgeCauseBasic cause) {
        this.key = key;
        this.size = size;
        this.cause = cause;
    }

    /**
     * Jackson maps these constants by name by default, so renaming FULL or SINGLE changes the JSON
     * form.
     */
    public enum PurgeCauseBasic {
        FULL,
        SINGLE;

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
        return CacheEntryChange.REMOVED;
    }

    @Override
    public String projectId() {
        return null;
    }
}
