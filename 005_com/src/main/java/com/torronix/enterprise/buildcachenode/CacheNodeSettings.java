/*
 * Holds a node's cache settings as an Immutables value interface whose generated type is
 * BuildCacheNodeCacheConfig. The style accepts is* and get* accessors and treats default methods
 * as defaults, so a builder that omits a property takes the value the method returns. Optional
 * properties stay empty unless they are set, and the sizes and the age carry @Min lower bounds.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_3;
import com.torronix.enterprise.java.storage.StorageSize;

import jakarta.validation.constraints.Min;

import java.util.Optional;

import org.immutables.value.Value;

@ConfigMarker
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "BuildCacheNodeCacheConfig", defaultAsDefault = true)
public interface CacheNodeSettings extends
    Buildable<CacheNodeSettings, BuildCacheNodeCacheConfig, BuildCacheNodeCacheConfig.Builder> {

    // Both defaults are in mebibytes: the free-space buffer defaults to 1024 MiB and the largest
    // artifact to 100 MiB.
    int DEFAULT_FREE_SPACE_BUFFER = 1024;
    int DEFAULT_MAX_ARTIFACT_SIZE = 100;

    default CacheCapacity getTargetSize() {
        return CacheCapacity.defaultCapacity();
    }

    @Min(0L)
    Optional<StorageSize> getExclusiveVolumeSize();

    @Min(0L)
    default StorageSize getFreeSpaceBufferSize() {
        return StorageSize.ofMebibytes(DEFAULT_FREE_SPACE_BUFFER);
    }

    @Min(1L)
    default StorageSize getMaxArtifactSize() {
        return StorageSize.ofMebibytes(DEFAULT_MAX_ARTIFACT_SIZE);
    }

    // An empty value passes no age on to the cache, because toMaxEntryAge keeps it empty; a value
    // that is present must be at least one hour.
    @Min(1L)
    Optional<Long> getMaxEntryAgeInHours();

    default NodeCacheCredentials_3 getAccessControl() {
        return Buildable.defaultInstance(NodeCacheCredentials_3.class);
    }

    interface Builder extends ConfigBuilder<CacheNodeSettings, BuildCacheNodeCacheConfig.Builder> {
    }

}
