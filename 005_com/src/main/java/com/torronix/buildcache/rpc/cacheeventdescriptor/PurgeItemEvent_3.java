/*
 * Same shape as PurgeItemEvent_2, but its own PurgeCause adds MISSING_FILE; type() is always
 * REMOVED and projectId() is always null.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class PurgeItemEvent_3 implements com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent, CacheEventDetails {

    public final String key;
    public final long size;
    public final PurgeCause cause;

    @JsonCreator
    public PurgeItemEvent_3(String key, long size, PurgeItemEvent_3.PurgeCause cause) {
        this.key = key;
        this.size = size;
        this.cause = cause;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public String projectId() {
        return null;
    }

    @Override
    public ChangeType type() {
        return ChangeType.REMOVED;
    }

    /**
     * This is a separate enum type, so a PurgeItemEvent_2 cause cannot be passed here even though
     * FULL and SINGLE share names.
     */
    public enum PurgeCause {

        FULL, SINGLE, MISSING_FILE

    }
}
