/*
 * Declares a read-only view of cache usage, namely the item count, byte size and cache settings,
 * typed against ImmutableCacheSnapshot through its Buildable and ConfigBuilder parameters.
 */
package com.torronix.buildcache.rpc.shared;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;

import jakarta.validation.constraints.Min;

import javax.annotation.Nullable;

@ApiDto
public interface CacheUsage extends Buildable<CacheUsage, ImmutableCacheSnapshot, ImmutableCacheSnapshot.Builder> {
    @Min(0L)
    long getSizeNumItems();

    @Min(0L)
    long getSizeBytes();

    @Min(0L)
    long getSettingTargetCacheSize();

    @Min(0L)
    long getSettingMaxArtifactSize();

    @Min(0L)
    long getSettingFreeSpaceBufferSize();

    @Min(0L)
    long getSettingExclusiveVolumeSize();

    /**
     * May be null, meaning no age is set; when present, validation requires at least 1, unlike the
     * other values, which allow 0.
     */
    @Nullable
    @Min(1L)
    Long getSettingMaxEntryAgeInHours();

    interface CacheUsageBuilder extends ConfigBuilder<CacheUsage, ImmutableCacheSnapshot.Builder> {

    }
}
