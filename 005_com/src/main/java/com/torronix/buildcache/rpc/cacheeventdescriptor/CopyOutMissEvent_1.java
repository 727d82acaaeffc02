/*
 * Records a copy-out miss for a key, with the client and node strings; it carries no size and no
 * change type.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class CopyOutMissEvent_1 implements CacheEvent {

    public final String key;

    public final String client;

    public final String node;

    public CopyOutMissEvent_1(String key, String client, String node) {
        this.key = key;
        this.client = client;
        this.node = node;
    }
}
