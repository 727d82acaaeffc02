/*
 * Records an evicted entry with its key, size and optional project id; type() is always REMOVED,
 * and projectId() returns the stored value, which may be null.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class EvictionEvent_1 implements CacheEvent, CacheEventDetails {

    public final String key;
    public final long size;
    @Nullable2
    public final String projectId;

    /**
     * This is the only constructor, and projectId may be passed as null when the entry has no
     * project.
     */
    public EvictionEvent_1(String key, long size, @Nullable2 String projectId) {
        this.key = key;
        this.size = size;
        this.projectId = projectId;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public ChangeType type() {
        return ChangeType.REMOVED;
    }

    @Override
    public String projectId() {
        return projectId;
    }
}
