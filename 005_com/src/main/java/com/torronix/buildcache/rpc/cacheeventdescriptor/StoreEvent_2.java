/*
 * Store event like StoreEvent_1, but client and project id may both be null; type() is always
 * ADDED and projectId() returns the stored value.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class StoreEvent_2 implements CacheEvent, CacheEventDetails {

    public final String key;
    public final long size;

    @Nullable2
    public final String client;

    public final boolean overwrite;

    @Nullable2
    public final String projectId;

    /**
     * Jackson builds the event through this constructor, and client and projectId may be null.
     */
    @JsonCreator
    public StoreEvent_2(String key, long size, @Nullable2 String client, boolean overwrite, @Nullable2 String projectId) {
        this.key = key;
        this.size = size;
        this.client = client;
        this.overwrite = overwrite;
        this.projectId = projectId;
    }

    /**
     * For callers without a project, this passes null, so projectId() returns null.
     */
    public StoreEvent_2(String key, long size, String client, boolean overwrite) {
        this(key, size, client, overwrite, null);
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public ChangeType type() {
        return ChangeType.ADDED;
    }

    @Override
    public String projectId() {
        return projectId;
    }
}
