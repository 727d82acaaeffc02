/*
 * Snapshot of the cache's item count and byte size, alongside the configured target cache size and
 * maximum artifact size, each a non-negative long.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.Min;

/**
 * Cache size figures together with the configured size limits.
 */
@KeepProperties
public final class CacheSizeReport {
    @Min(0)
    public final long sizeNumItems;

    @Min(0)
    public final long sizeBytes;

    @Min(0)
    public final long settingTargetCacheSize;

    @Min(0)
    public final long settingMaxArtifactSize;

    public CacheSizeReport(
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
