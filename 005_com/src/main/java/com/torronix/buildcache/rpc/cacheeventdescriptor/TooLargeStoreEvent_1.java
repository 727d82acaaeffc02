/*
 * Records a key, client, size and consumed flag; it implements only CacheEvent, so it reports no
 * change type or project.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class TooLargeStoreEvent_1 implements CacheEvent {

    public final String key;

    public final String client;

    public final long size;

    public final boolean consumed;

    /**
     * Jackson builds the event through this constructor; here size comes after client, unlike in
     * the store events.
     */
    @JsonCreator
    public TooLargeStoreEvent_1(String key, String client, long size, boolean consumed) {
        this.key = key;
        this.client = client;
        this.size = size;
        this.consumed = consumed;
    }
}
