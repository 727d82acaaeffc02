/*
 * Immutable cache event holding only a key and a client; it has no size and does not report an
 * entry change.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.enterprise.edgenode.CacheEvent;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class RedundantStoreEvent_1
implements CacheEvent {
    public final String key;
    public final String client;

    public RedundantStoreEvent_1(String key, String client) {
        this.key = key;
        this.client = client;
    }
}
