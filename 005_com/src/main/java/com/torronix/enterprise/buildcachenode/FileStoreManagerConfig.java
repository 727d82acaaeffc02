package com.torronix.enterprise.buildcachenode;

import com.google.common.base.Predicates;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.Durations;
import com.torronix.enterprise.java.storage.StorageSize;

import java.time.Duration;
import java.util.Optional;
import java.util.function.Predicate;

import org.immutables.value.Value;

import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

/**
 * validate runs on every built instance, including copies made by the with methods.
 */
@ConfigMarker
public interface FileStoreManagerConfig extends Buildable<FileStoreManagerConfig, ImmutableFileStoreManagerConfig, ImmutableFileStoreManagerConfig.Builder> {

    int DEFAULT_EVICTION_BATCH_SIZE = 500;

    @Value.Check
    default void validate() {
        // Zero sizes are allowed; only negative values are rejected.
        getTargetSize().ifPresent(targetSize ->
            Checks.checkArgument(!targetSize.isNegative(), () -> "targetSize must be greater than or equal to zero"));
        Checks.checkArgument(!getFreeSpaceBufferSize().isNegative(), () -> "freeSpaceBufferSize must be greater than or equal to zero");
        // Zero or negative durations are rejected, so a present max age always means some age
        // limit.
        getMaxEntryAge().ifPresent(maxEntryAge ->
            Checks.checkArgument(Durations.isPositive(maxEntryAge), () -> "maxEntryAge must be positive"));
        getIncomingBufferEntrySize().ifPresent(size ->
            Checks.checkArgument(!size.isNegative(), () -> "incomingBufferEntrySize must not be negative"));
        // At least one entry per batch is required; zero or negative values fail validation.
        Checks.checkArgument(getEvictionBatchSize() > 0, () -> "evictionBatchSize must be greater than zero");
    }

    /**
     * Target size for the cache. When absent, the maximum available storage is used.
     */
    Optional<StorageSize> getTargetSize();

    /**
     * How much storage capacity should be kept free. Defaults to zero.
     */
    default StorageSize getFreeSpaceBufferSize() {
        return StorageSize.ZERO;
    }

    /**
     * Predicate for entries that can be evicted. By default, all entries can be evicted.
     */
    default Predicate<? super StoreKey> getEvictable() {
        return Predicates.alwaysTrue();
    }

    /**
     * Number of entries to evict in a single batch - defaults to {@value #DEFAULT_EVICTION_BATCH_SIZE}.
     */
    default int getEvictionBatchSize() {
        return DEFAULT_EVICTION_BATCH_SIZE;
    }

    /**
     * Maximum age of cache entries, if configured.
     */
    Optional<Duration> getMaxEntryAge();

    /**
     * Override the maximum available storage capacity.
     */
    Optional<StorageSize> getOverrideMaximumSize();

    /**
     * The size to allocate for an incoming entry, if configured.
     */
    Optional<StorageSize> getIncomingBufferEntrySize();

    /**
     * Shared default instance: no target size, zero free-space buffer, every entry evictable,
     * batches of 500, no max age.
     */
    static FileStoreManagerConfig defaultConfig() {
        return Buildable.defaultInstance(FileStoreManagerConfig.class);
    }

    interface ManagerConfigBuilder extends ConfigBuilder<FileStoreManagerConfig, ImmutableFileStoreManagerConfig.Builder> {
    }
}
