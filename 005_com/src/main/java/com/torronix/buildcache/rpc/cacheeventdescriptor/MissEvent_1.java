/*
 * Records a miss for a key requested by a client; it carries no size and no change type.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class MissEvent_1 implements CacheEvent {

    public final String key;

    public final String client;

    public MissEvent_1(String key, String client) {
        this.key = key;
        this.client = client;
    }
}
