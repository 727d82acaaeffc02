/*
 * Immutable cache event recording a key, entry size and client; unlike the other event classes
 * here it is not final, so it can be subclassed.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.enterprise.edgenode.CacheEvent;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public class HitEvent_1
implements CacheEvent {
    public final String key;
    public final long size;
    public final String client;

    public HitEvent_1(String key, long size, String client) {
        this.key = key;
        this.size = size;
        this.client = client;
    }
}
