/*
 * Read-only view of cache usage and the settings behind it, built through the CacheSnapshot
 * builder; the entry-age setting is nullable and, when present, at least 1.
 */
package com.torronix.enterprise.edgenode;

import jakarta.validation.constraints.Min;

import javax.annotation.Nullable;

@JsonValueStyle
public interface CacheStatusView2 extends BuildableValue<CacheStatusView2, CacheSnapshot, CacheSnapshot.Builder> {

    @Min(0)
    long sizeNumItems();

    @Min(0)
    long sizeBytes();

    @Min(0)
    long sizeFreeBytes();

    @Min(0)
    long settingTargetCacheSize();

    @Min(0)
    long settingFreeSpaceBufferSize();

    @Min(0)
    long settingMaxArtifactSize();

    @Nullable @Min(1)
    Long settingMaxEntryAgeInHours();

    interface CacheStatusViewBuilder extends ValueBuilder<CacheStatusView2, CacheSnapshot.Builder> {}
}
