/*
 * Carries four counts as plain longs: a cache's item count, its size in bytes, and two size
 * settings.
 */
package com.torronix.buildcache.rpc.shared;

import com.torronix.e.c;

import javax.validation.constraints.Min;

@c
public final class CacheSnapshot_1 {

    @Min(0)
    public final long sizeNumItems;
    @Min(0)
    public final long sizeBytes;
    @Min(0)
    public final long settingTargetCacheSize;
    @Min(0)
    public final long settingMaxArtifactSize;

    public CacheSnapshot_1(long sizeNumItems, long sizeBytes, long settingTargetCacheSize, long settingMaxArtifactSize) {
        this.sizeNumItems = sizeNumItems;
        this.sizeBytes = sizeBytes;
        this.settingTargetCacheSize = settingTargetCacheSize;
        this.settingMaxArtifactSize = settingMaxArtifactSize;
    }

}
