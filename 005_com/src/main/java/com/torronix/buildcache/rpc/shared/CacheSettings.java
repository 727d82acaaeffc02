/*
 * Declares the readable cache settings: cache size, big-item threshold, an optional count cap, the
 * size policy and optional size bounds, each with its constraint. It extends Buildable over
 * ImmutableCacheConfig and its builder, and CacheSettingsBuilder ties ConfigBuilder to that same
 * pair.
 */
package com.torronix.buildcache.rpc.shared;

import com.torronix.buildcache.rpc.controller2node.CacheSizeType;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.java.storage.StorageSize;

import jakarta.validation.constraints.Min;

import java.util.Optional;

import javax.annotation.Nullable;

@ApiDto
public interface CacheSettings extends Buildable<CacheSettings, ImmutableCacheConfig, ImmutableCacheConfig.ImmutableCacheConfigBuilder> {
    @Min(0)
    StorageSize getCacheSize();

    @Min(0)
    StorageSize getBigItemThreshold();

    /**
     * Null is allowed; a present value must be at least 1.
     */
    @Nullable
    @Min(1)
    Long getMaxCount();

    CacheSizeType getAccessPolicy();

    @Min(0)
    Optional<StorageSize> getOptionalMinSize();

    @Min(0)
    Optional<StorageSize> getOptionalMaxSize();

    interface CacheSettingsBuilder extends ConfigBuilder<CacheSettings, ImmutableCacheConfig.ImmutableCacheConfigBuilder> {
    }
}
