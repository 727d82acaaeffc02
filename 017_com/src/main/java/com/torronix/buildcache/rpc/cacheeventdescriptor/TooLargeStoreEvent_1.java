/*
 * Immutable cache event holding a key, client, size and consumed flag, read from JSON through its
 * four-argument constructor; it implements only CacheEvent, so it reports no entry change.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.edgenode.CacheEvent;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class TooLargeStoreEvent_1
implements CacheEvent {
    public final String key;
    public final String client;
    public final long size;
    public final boolean consumed;

    @JsonCreator
    public TooLargeStoreEvent_1(String key, String client, long size, boolean consumed) {
        this.key = key;
        this.client = client;
        this.size = size;
        this.consumed = consumed;
    }
}
