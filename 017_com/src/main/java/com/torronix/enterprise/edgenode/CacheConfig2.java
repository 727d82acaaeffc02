package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import jakarta.validation.constraints.Min;

import java.util.Optional;

import javax.annotation.Nullable;

/**
 * Configuration of the cache.
 *
 * @see CacheConfigImpl
 */
@JsonValueStyle
public interface CacheConfig2 extends BuildableValue<CacheConfig2, CacheConfigImpl, CacheConfigImpl.CacheConfigImplBuilder> {

    /**
     * The size of the buffer where we don't write to.
     */
    @Min(0)
    StorageSize freeSpaceBufferSize();

    /**
     * Maximum size for a single artifact.
     */
    @Min(0)
    StorageSize maxArtifactSize();

    /**
     * Maximum age of cache entries in hours, or {@code null} if not set.
     */
    @Nullable
    @Min(1)
    Long maxEntryAgeInHours();

    /**
     * Defines how the maximum cache size is configured.
     */
    TargetCacheSizeType2 targetCacheSizeType();

    /**
     * Empty when not set; a present value must not be negative.
     */
    @Min(0)
    Optional<StorageSize> targetCacheSize();

    /**
     * Empty when not set; a present value must not be negative.
     */
    @Min(0)
    Optional<StorageSize> exclusiveVolumeSize();

    interface CacheConfigBuilder extends ValueBuilder<CacheConfig2, CacheConfigImpl.CacheConfigImplBuilder> {}
}
