/*
 * Declares a cache-status value whose sizes are StorageSize values and which is built through
 * CacheSnapshot2's builder. Sizes and counts are bounded at zero or more, while the maximum entry
 * age may be null but otherwise must be at least one.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.enterprise.java.storage.StorageSize;

import jakarta.validation.constraints.Min;

import java.util.Optional;

import javax.annotation.Nullable;

@JsonValueStyle
public interface CacheSnapshotView extends BuildableValue<CacheSnapshotView, CacheSnapshot2, CacheSnapshot2.CacheSnapshotBuilder> {

    @Min(0)
    long sizeNumItems();

    @Min(0)
    StorageSize sizeBytes();

    @Min(0)
    StorageSize sizeFreeBytes();

    TargetCacheSizeType2 settings();

    /**
     * Returns empty unless an implementing type overrides this default.
     */
    @Min(0)
    default Optional<StorageSize> settingTargetCacheSize() {
        return Optional.empty();
    }

    @Min(0)
    Optional<StorageSize> effectiveTargetCacheSize();

    @Min(0)
    Optional<StorageSize> maximumTargetCacheSize();

    @Min(0)
    StorageSize settingFreeSpaceBufferSize();


    @Min(0)
    StorageSize settingMaxArtifactSize();

    /**
     * Maximum age of cache entries in hours; may be {@code null}.
     */
    @Min(1)
    @Nullable
    Long settingMaxEntryAgeInHours();

    interface ViewBuilder extends ValueBuilder<CacheSnapshotView, CacheSnapshot2.CacheSnapshotBuilder> {
        default @JsonIgnore ViewBuilder withSettingTargetCacheSize(StorageSize value) {
            // Optional.of throws NullPointerException on a null value, so this method cannot clear
            // the target size.
            return configure(builder -> builder.setSettingTargetCacheSize(Optional.of(value)));
        }
    }
}
