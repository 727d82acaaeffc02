/*
 * Records an entry copied in, with its key, size, duration and node; type() is always ADDED, and
 * projectId() is always null because there is no project field.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class CopyInEvent_1 implements CacheEvent, CacheEventDetails {

    public final String key;
    public final long size;
    public final long duration;

    @Override
    public ChangeType type() {
        return ChangeType.ADDED;
    }

    public final String node;

    /**
     * Marked as the constructor Jackson uses to build the event from JSON.
     */
    @JsonCreator
    public CopyInEvent_1(String key, long size, long duration, String node) {
        this.key = key;
        this.size = size;
        this.duration = duration;
        this.node = node;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public String projectId() {
        return null;
    }
}
