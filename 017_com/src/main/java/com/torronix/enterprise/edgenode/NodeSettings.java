/*
 * Immutable cache settings generated by Immutables as BuildCacheNodeCacheConfig. With
 * defaultAsDefault, each default method supplies the value used when a builder leaves it unset.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_3;
import com.torronix.enterprise.java.storage.StorageSize;

import jakarta.validation.constraints.Min;

import java.util.Optional;

import org.immutables.value.Value;

@JsonImmutableStyle
@Value.Immutable
@Value.Style(typeImmutable = "BuildCacheNodeCacheConfig", typeBuilder = "Builder", typeInnerBuilder = "Builder",
    defaultAsDefault = true)
public interface NodeSettings extends BuildableValue<NodeSettings, BuildCacheNodeCacheConfig, BuildCacheNodeCacheConfig.Builder> {

    /**
     * Defaults in mebibytes: a 1024 MiB free space buffer and a 100 MiB limit on artifact size.
     */
    int DEFAULT_FREE_SPACE_BUFFER_SIZE = 1024;
    int DEFAULT_MAX_ARTIFACT_SIZE = 100;

    default TargetCacheSize defaultTargetSize() {
        return TargetCacheSize.fixedDefault();
    }

    /**
     * Validation bounds: the volume size and free space buffer are at least 0, and the artifact
     * size and entry age are at least 1.
     */
    @Min(0)
    Optional<StorageSize> exclusiveVolumeSize();

    @Min(0)
    default StorageSize freeSpaceBufferSize() {
        return StorageSize.ofMebibytes(DEFAULT_FREE_SPACE_BUFFER_SIZE);
    }

    @Min(1)
    default StorageSize maxArtifactSize() {
        return StorageSize.ofMebibytes(DEFAULT_MAX_ARTIFACT_SIZE);
    }

    @Min(1)
    Optional<Long> maxEntryAgeInHours();

    default NodeCacheCredentials_3 defaultCredentials() {
        return BuildableValue.defaultInstance(NodeCacheCredentials_3.class);
    }

    interface Builder extends ValueBuilder<NodeSettings, BuildCacheNodeCacheConfig.Builder> {
    }

}
