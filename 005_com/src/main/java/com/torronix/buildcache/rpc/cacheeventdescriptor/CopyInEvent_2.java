/*
 * Copy-in event like CopyInEvent_1 but with an optional project id, which projectId() returns
 * unchanged; type() is always ADDED.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class CopyInEvent_2 implements CacheEvent, CacheEventDetails {

    public final String key;
    public final long size;
    public final long duration;

    @Override
    public ChangeType type() {
        return ChangeType.ADDED;
    }

    public final String node;

    @Nullable2
    public final String projectId;

    /**
     * Jackson builds the event through this constructor, and projectId may be null.
     */
    @JsonCreator
    public CopyInEvent_2(String key, long size, long duration, String node, @Nullable2 String projectId) {
        this.key = key;
        this.size = size;
        this.duration = duration;
        this.node = node;
        this.projectId = projectId;
    }

    /**
     * For callers without a project, this passes null, so projectId() returns null and users of
     * CacheEventDetails must handle that.
     */
    public CopyInEvent_2(String key, long size, long duration, String node) {
        this(key, size, duration, node, null);
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public String projectId() {
        return projectId;
    }
}
