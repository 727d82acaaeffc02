/*
 * Immutable cache event naming a key and a client, plus an optional cache family and entry type,
 * each of which may be null.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class MissEvent_2
implements CacheEvent {
    public final String key;
    public final String client;
    @Nullable2
    public final String cacheFamily;
    @Nullable2
    public final String entryType;

    /**
     * Parameter order is cacheFamily then entryType, the reverse of HitEvent_2's constructor, so
     * swapped String arguments still compile.
     */
    public MissEvent_2(String key, String client, @Nullable2 String cacheFamily, @Nullable2 String entryType) {
        this.key = key;
        this.client = client;
        this.cacheFamily = cacheFamily;
        this.entryType = entryType;
    }
}
