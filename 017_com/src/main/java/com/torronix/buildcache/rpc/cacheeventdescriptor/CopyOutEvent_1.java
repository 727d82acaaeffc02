/*
 * Immutable cache event carrying a key, entry size, client and node; it implements only
 * CacheEvent, so it is not reported as an entry change.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.enterprise.edgenode.CacheEvent;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class CopyOutEvent_1
implements CacheEvent {
    public final String key;
    public final long size;
    public final String client;
    public final String node;

    public CopyOutEvent_1(String key, long size, String client, String node) {
        this.key = key;
        this.size = size;
        this.client = client;
        this.node = node;
    }
}
