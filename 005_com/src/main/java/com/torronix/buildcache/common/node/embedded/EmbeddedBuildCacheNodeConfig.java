/*
 * Declares the configuration read under the /embedded path. It gives a default for nearly every
 * timing, batch, size and retry setting, so a value only needs overrides. Only the store config
 * and the three Optional accessors lack defaults. The nested Builder is typed to the
 * EmbeddedConfigValue builder.
 */
package com.torronix.buildcache.common.node.embedded;

import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigPath;
import com.torronix.enterprise.buildcachenode.ConfigStyle;
import com.torronix.enterprise.buildcachenode.Configuration;
import com.torronix.enterprise.buildcachenode.StoreConfig;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;
import java.util.Optional;

@ConfigStyle
@KeepNameAndProperties
@ConfigPath(path = "/embedded")
public interface EmbeddedBuildCacheNodeConfig
        extends Configuration<EmbeddedBuildCacheNodeConfig, EmbeddedConfigValue, EmbeddedConfigValue.Builder> {

    Optional<StoreConfig> getStoreConfig();

    default Duration getStaleLockTimeout() {
        return Duration.ofSeconds(5);
    }
    default Duration getCleanupInterval() {
        return Duration.ofDays(1);
    }

    default int getLockQueueSize() {
        return 50_000;
    }

    default int getWriteBatchSize() {
        return 50_000;
    }

    default Duration getFlushInterval() {
        return Duration.ofSeconds(2);
    }

    default int getReadBatchSize() {
        return 100;
    }

    default Duration getEntryMaxAge() {
        return Duration.ofDays(1);
    }

    default Duration getAccessEventsMaxAge() {
        return Duration.ofDays(7);
    }

    default Duration getMigrationInterval() {
        return Duration.ofMinutes(5);
    }

    default Duration getCatalogMaxAge() {
        return Duration.ofDays(2);
    }
    
    /**
     * The defaults keep the persist threshold (400,000) under the cache cap (500,000); this
     * interface declares no check that ties the two.
     */
    default int getAccessEventsCacheMaxSize() {
        return 500_000;
    }

    default int getAccessEventsPersistThreshold() {
        return 400_000;
    }

    default Duration getCatalogCacheDuration() {
        return Duration.ofMinutes(5);
    }

    default int getCatalogCacheMaxSize() {
        return 100_000;
    }

    default int getCatalogBatchSize() {
        return 500;
    }

    default Duration getPersistTimeout() {
        return Duration.ofSeconds(15);
    }

    default int getMaxParallelBatches() {
        return 10;
    }

    default int getMaxConcurrentWrites() {
        return 5;
    }

    /**
     * Byte limits are returned as long counts: one gibibyte per entry and 50 mebibytes per blob.
     */
    default long getMaxEntryBytes() {
        return StorageSize.gibibytes(1).getBytes();
    }

    default long getMaxBlobBytes() {
        return StorageSize.mebibytes(50).getBytes();
    }

    /**
     * The storage bounds default to a 1 GiB minimum and a 2 GiB maximum, returned as StorageSize
     * values rather than raw byte counts.
     */
    default StorageSize getMaxStorageSize() {
        return StorageSize.gibibytes(2);
    }

    default StorageSize getMinStorageSize() {
        return StorageSize.gibibytes(1);
    }

    /**
     * Declared as short, so an override must fit in the short range; the default is 30.
     */
    default short getMaxRetries() {
        return 30;
    }

    default boolean isEnabled() {
        return true;
    }
    
    default Duration getPruneInterval() {
        return Duration.ofMinutes(15);
    }

    default Duration getShutdownTimeout() {
        return Duration.ofMinutes(1);
    }

    /**
     * These three are abstract with no default here, so callers must handle an empty Optional.
     */
    Optional<Long> getMaxAgeOptional();
    Optional<Duration> getTimeoutOptional();
    Optional<Integer> getSizeOptional();

    interface Builder extends ConfigBuilder<EmbeddedBuildCacheNodeConfig, EmbeddedConfigValue.Builder> {

    }
}
