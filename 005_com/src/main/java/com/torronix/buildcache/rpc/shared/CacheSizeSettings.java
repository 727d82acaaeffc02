/*
 * Declares read-only accessors for a cache's item count, byte sizes and size limits, with each
 * count or size getter marked with a zero minimum; the Buildable parameters link the type to
 * CacheSnapshot and its Builder.
 */
package com.torronix.buildcache.rpc.shared;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.java.storage.StorageSize;

import jakarta.validation.constraints.Min;

@ApiDto
public interface CacheSizeSettings extends Buildable<CacheSizeSettings, CacheSnapshot, CacheSnapshot.Builder>
{
    @Min(0L)
    long getNumItems();

    @Min(0L)
    StorageSize getSizeBytes();

    @Min(0L)
    StorageSize getFreeBytes();

    @Min(0L)
    StorageSize getTargetCacheSize();

    @Min(0L)
    StorageSize getEffectiveTargetCacheSize();

    @Min(0L)
    StorageSize getMaximumTargetCacheSize();

    CacheSettings getLimits();

    /**
     * Adds no members of its own; it only fixes the type parameters of ConfigBuilder.
     */
    public interface CacheSizeSettingsBuilder extends ConfigBuilder<CacheSizeSettings, CacheSnapshot.Builder>
    {
    }
}
