/*
 * Immutable cache event holding only a cache key and a node name; it does not report an entry
 * change.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.enterprise.edgenode.CacheEvent;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class CopyInMissEvent_1
implements CacheEvent {
    public final String key;
    public final String node;

    public CopyInMissEvent_1(String cacheKey, String node) {
        this.key = cacheKey;
        this.node = node;
    }
}
