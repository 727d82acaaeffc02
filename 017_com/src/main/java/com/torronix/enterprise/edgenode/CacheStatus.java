/*
 * Declares the read-only shape of a cache status report (item count, storage sizes marked @Min(0),
 * and settings), whose builder type is CacheSnapshot3's builder.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import jakarta.validation.constraints.Min;

@JsonValueStyle
public interface CacheStatus extends BuildableValue<CacheStatus, CacheSnapshot3, CacheSnapshot3.CacheSnapshotBuilder> {

    @Min(0)
    long sizeNumItems();

    @Min(0)
    StorageSize sizeBytes();

    @Min(0)
    StorageSize sizeFreeBytes();

    @Min(0)
    StorageSize effectiveTargetCacheSize();

    @Min(0)
    StorageSize maximumTargetCacheSize();

    @Min(0)
    StorageSize incomingBufferSize();

    CacheConfig2 settings();

    /**
     * Adds no members; it only binds ValueBuilder to CacheStatus and CacheSnapshot3's builder.
     */
    interface CacheStatusBuilder extends ValueBuilder<CacheStatus, CacheSnapshot3.CacheSnapshotBuilder> {
    }

}
