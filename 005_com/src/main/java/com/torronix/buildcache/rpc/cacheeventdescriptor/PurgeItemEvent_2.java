/*
 * Records one purged entry by key, size and a cause from its own nested enum; type() is always
 * REMOVED and projectId() is always null.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class PurgeItemEvent_2 implements com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent, CacheEventDetails {

    public final String key;
    public final long size;
    public final PurgeCause cause;

    @Override
    public ChangeType type() {
        return ChangeType.REMOVED;
    }

    /**
     * Jackson builds the event through this constructor, reading cause as a constant of this
     * class's PurgeCause.
     */
    @JsonCreator
    public PurgeItemEvent_2(String key, long size, PurgeItemEvent_2.PurgeCause cause) {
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

    /**
     * These constants are nested in this class and are a separate type from the like-named enums
     * of the other purge item classes.
     */
    public enum PurgeCause {

        FULL, SINGLE

    }
}
