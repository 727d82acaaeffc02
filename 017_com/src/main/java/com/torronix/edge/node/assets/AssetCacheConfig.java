package com.torronix.edge.node.assets;

import com.torronix.enterprise.edgenode.ConfigMarker;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

import org.immutables.value.Value;

/**
 * Asset cache settings read from the /edge/assets route; each default applies when no value is
 * configured.
 */
@KeepNameAndProperties
@ConfigMarker
@ConfigPath("/edge/assets")
@JsonImmutableStyle
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "ImmutableAssetCacheConfig", typeBuilder = "Builder", typeInnerBuilder = "Builder", defaultAsDefault = true)
public interface AssetCacheConfig extends BuildableValue<AssetCacheConfig, ImmutableAssetCacheConfig, ImmutableAssetCacheConfig.Builder> {

    /**
     * Whether assets should be cached.
     * Defaults to true
     */
    default boolean isEnabled() {
        return true;
    }

    /**
     * Maximum size of the asset cache.
     * Defaults to 500 mebibytes.
     */
    default StorageSize getMaxSize() {
        return StorageSize.ofMebibytes(500L);
    }

    /**
     * Frequency of asset cache metrics update.
     * Defaults to 60 seconds.
     */
    default Duration getRefreshInterval() {
        return Duration.ofSeconds(60);
    }

    /**
     * Cache entry TTL
     */
    default Duration getEntryTtl() {
        // Defaults to 5 minutes.
        return Duration.ofMinutes(5);
    }

    /**
     * Reserved size of the asset cache.
     * Defaults to 256 mebibytes.
     */
    default StorageSize getReservedSize() {
        return StorageSize.ofMebibytes(256L);
    }

    interface Builder extends ValueBuilder<AssetCacheConfig, ImmutableAssetCacheConfig.Builder> { }
}
