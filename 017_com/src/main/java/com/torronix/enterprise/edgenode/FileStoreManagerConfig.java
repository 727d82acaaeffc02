/*
 * Defines the file store manager's settings as a value type: optional target, override and
 * incoming-entry sizes and entry age, plus a free-space buffer, evictable-key predicate and
 * eviction batch size that fall back to defaults when unset.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Predicates;
import com.torronix.enterprise.java.storage.StorageSize;

import java.time.Duration;
import java.util.Optional;
import java.util.function.Predicate;

import org.immutables.value.Value;

// JsonImmutableStyle gives the type the default instance create() returns (BuildableValue keeps
// defaults for such types only; without it create() threw "No default for FileStoreManagerConfig").
@ConfigMarker
@JsonImmutableStyle
public interface FileStoreManagerConfig extends BuildableValue<FileStoreManagerConfig, ImmutableFileStoreManagerConfig, ImmutableFileStoreManagerConfig.Builder> {
    /**
     * Applied when no batch size is given.
     */
    int DEFAULT_EVICTION_BATCH_SIZE = 500;

    /**
     * Optional values are checked only when present, so an empty target size or age passes; sizes
     * may be zero, but maxEntryAge and evictionBatchSize must be strictly positive, so a batch
     * size of 0 or a zero duration throws.
     */
    @Value.Check
    default void validate() {
        getTargetSize().ifPresent(size -> Checks.checkArgument(!size.isNegative(), () -> "targetSize must be greater than or equal to zero"));

        Checks.checkArgument(!getFreeSpaceBufferSize().isNegative(), () -> "freeSpaceBufferSize must be greater than or equal to zero");
        getMaxEntryAge().ifPresent(duration -> Checks.checkArgument(Durations.isPositive(duration), () -> "maxEntryAge must be positive"));
        getIncomingBufferEntrySize().ifPresent(size -> Checks.checkArgument(!size.isNegative(), () -> "incomingBufferEntrySize must not be negative"));
        Checks.checkArgument(getEvictionBatchSize() > 0, () -> "evictionBatchSize must be greater than zero");
    }

    Optional<StorageSize> getTargetSize();

    /**
     * A zero buffer is the default when none is set.
     */
    default StorageSize getFreeSpaceBufferSize() {
        return StorageSize.ZERO;
    }

    /**
     * With the default predicate, every key is evictable.
     */
    default Predicate<? super StoreKey> getEvictable() {
        return Predicates.alwaysTrue();
    }

    default int getEvictionBatchSize() {
        return DEFAULT_EVICTION_BATCH_SIZE;
    }

    Optional<Duration> getMaxEntryAge();

    Optional<StorageSize> getOverrideMaximumSize();

    Optional<StorageSize> getIncomingBufferEntrySize();

    static FileStoreManagerConfig create() {
        return BuildableValue.defaultInstance(FileStoreManagerConfig.class);
    }

    interface Builder extends ValueBuilder<FileStoreManagerConfig, ImmutableFileStoreManagerConfig.Builder> {
    }
}
