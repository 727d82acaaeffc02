/*
 * Immutable cache event summarizing a purge with the number of items removed, the size removed and
 * the elapsed duration; it carries no key.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.enterprise.edgenode.CacheEvent;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class PurgeCompleteEvent_1
implements CacheEvent {
    public final long itemsPurged;
    public final long sizePurged;
    public final long duration;

    public PurgeCompleteEvent_1(long itemsPurged, long sizePurged, long duration) {
        this.itemsPurged = itemsPurged;
        this.sizePurged = sizePurged;
        this.duration = duration;
    }
}
