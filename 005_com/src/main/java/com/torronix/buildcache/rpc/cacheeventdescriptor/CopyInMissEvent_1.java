/*
 * Records a copy-in miss for a key on a node; it has no size and does not implement
 * CacheEventDetails, so it has no change type.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class CopyInMissEvent_1 implements CacheEvent {

    public final String key;

    public final String node;

    public CopyInMissEvent_1(String key, String node) {
        this.key = key;
        this.node = node;
    }
}
