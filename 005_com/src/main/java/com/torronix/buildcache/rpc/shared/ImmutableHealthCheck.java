/*
 * Holds cache item count, byte size and two size settings as public final longs, each set once by
 * the constructor.
 */
package com.torronix.buildcache.rpc.shared;

import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.Min;

@KeepProperties
public final class ImmutableHealthCheck {
    @Min(0L)
    public final long sizeNumItems;
    @Min(0L)
    public final long sizeBytes;
    @Min(0L)
    public final long settingTargetCacheSize;
    @Min(0L)
    public final long settingMaxArtifactSize;

    public ImmutableHealthCheck(
        long sizeNumItems,
        long sizeBytes,
        long settingTargetCacheSize,
        long settingMaxArtifactSize
    ) {
        this.sizeNumItems = sizeNumItems;
        this.sizeBytes = sizeBytes;
        this.settingTargetCacheSize = settingTargetCacheSize;
        this.settingMaxArtifactSize = settingMaxArtifactSize;
    }
}
