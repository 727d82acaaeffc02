/*
 * Records one purged entry by key and size with no cause; type() is always REMOVED and projectId()
 * is always null.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class PurgeItemEvent_1 implements CacheEvent, CacheEventDetails {

    public final String key;
    public final long size;

    @Override
    public ChangeType type() {
        return ChangeType.REMOVED;
    }

    public PurgeItemEvent_1(String key, long size) {
        this.key = key;
        this.size = size;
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
