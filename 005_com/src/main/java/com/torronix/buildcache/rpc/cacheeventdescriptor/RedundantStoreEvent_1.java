/*
 * Records a key and a client for a store; it carries no size, no change type and no project.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class RedundantStoreEvent_1 implements CacheEvent {

    public final String key;

    public final String client;

    public RedundantStoreEvent_1(String key, String client) {
        this.key = key;
        this.client = client;
    }
}
