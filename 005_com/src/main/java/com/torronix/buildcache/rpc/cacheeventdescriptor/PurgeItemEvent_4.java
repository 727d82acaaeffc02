/*
 * Purged-entry event with key, size, cause and an optional project id that projectId() returns
 * unchanged; type() is always REMOVED.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class PurgeItemEvent_4 implements com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent, CacheEventDetails {

    public final String key;
    public final long size;
    public final PurgeCause cause;

    @Override
    public ChangeType type() {
        return ChangeType.REMOVED;
    }

    @Nullable2
    public final String projectId;

    /**
     * Jackson builds the event through this constructor, and projectId may be null.
     */
    @JsonCreator
    public PurgeItemEvent_4(String key, long size, PurgeItemEvent_4.PurgeCause cause, @Nullable2 String projectId) {
        this.key = key;
        this.size = size;
        this.cause = cause;
        this.projectId = projectId;
    }

    /**
     * For callers without a project, this passes null, so projectId() returns null.
     */
    public PurgeItemEvent_4(String key, long size, PurgeItemEvent_4.PurgeCause cause) {
        this(key, size, cause, null);
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public String projectId() {
        return projectId;
    }

    /**
     * Holds the same three constants as PurgeItemEvent_3's enum but is a distinct type, so the two
     * cannot be used in place of each other.
     */
    public enum PurgeCause {

        FULL, SINGLE, MISSING_FILE

    }
}
