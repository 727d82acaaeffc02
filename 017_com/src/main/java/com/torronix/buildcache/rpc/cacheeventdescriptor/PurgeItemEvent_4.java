/*
 * Immutable cache event for a removed key and size with a cause of FULL, SINGLE or MISSING_FILE
 * and an optional project id, reported as a REMOVED entry change with trusted() false. Jackson
 * uses the four-argument constructor; the three-argument one delegates with a null project id.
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
public final class PurgeItemEvent_4
implements CacheEvent,
CacheEntryChangeEvent {
    public final String key;
    public final long size;
    public final PurgeCauseWithProject cause;
    /**
     * Null when the event was built without a project; projectId() passes it through unchanged.
     */
    @Nullable2
    public final String projectId;

    @JsonCreator
    public PurgeItemEvent_4(String key, long size, PurgeCauseWithProject cause, @Nullable2 String projectId) {
        this.key = key;
        this.size = size;
        this.cause = cause;
        this.projectId = projectId;
    }

    /**
     * Convenience form for callers that have no project.
     */
    public PurgeItemEvent_4(String key, long size, PurgeCauseWithProject cause) {
        this(key, size, cause, null);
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
        return this.projectId;
    }

    public enum PurgeCauseWithProject {
        FULL,
        SINGLE,
        MISSING_FILE;

    }
}
