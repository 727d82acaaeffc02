/*
 * Records the totals of a purge as items purged, size purged and duration; it names no key, so it
 * does not implement CacheEventDetails.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class PurgeCompleteEvent_1 implements CacheEvent {

    public final long itemsPurged;
    public final long sizePurged;
    public final long duration;

    public PurgeCompleteEvent_1(long itemsPurged, long sizePurged, long duration) {
        this.itemsPurged = itemsPurged;
        this.sizePurged = sizePurged;
        this.duration = duration;
    }
}
