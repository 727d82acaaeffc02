/*
 * Records a stored entry with its key, size, client and overwrite flag; type() is always ADDED,
 * and all four fields are set only through the single constructor.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class StoreEvent_1 implements CacheEvent, CacheEventDetails {

    public final String key;
    public final long size;

    public final String client;

    public final boolean overwrite;

    public StoreEvent_1(String key, long size, String client, boolean overwrite) {
        this.key = key;
        this.size = size;
        this.client = client;
        this.overwrite = overwrite;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public ChangeType type() {
        return ChangeType.ADDED;
    }

    /**
     * Always null, because this event has no project field.
     */
    @Override
    public @Nullable2 String projectId() {
        return null;
    }
}
