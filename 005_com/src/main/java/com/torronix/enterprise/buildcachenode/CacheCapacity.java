package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.SizeSpec;
import com.torronix.enterprise.edgenode.TargetCacheSizeType;
import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Optional;

/**
 * The target size of the cache: a fixed size, or as much as the storage allows. Sizes given in
 * settings are whole mebibytes.
 */
public interface CacheCapacity extends Buildable<CacheCapacity, TargetCacheSize, TargetCacheSize.TargetCacheSizeBuilder> {

    /**
     * The default fixed target, in mebibytes.
     */
    long DEFAULT_SIZE = 10 * 1000;

    /**
     * The kind of target.
     */
    TargetCacheSizeType clear();

    /**
     * The size of a fixed target; empty for the maximum available.
     */
    Optional<StorageSize> build();

    static CacheCapacity size(StorageSize size) {
        return TargetCacheSize.builder().type(TargetCacheSizeType.FIXED).size(size).build();
    }

    static CacheCapacity maxAvailable() {
        return TargetCacheSize.builder().type(TargetCacheSizeType.MAX_AVAILABLE).build();
    }

    /**
     * A null size gives no size.
     */
    static CacheCapacity fromSettings(SizeSpec settings) {
        return TargetCacheSize.builder()
            .type(settings.type)
            .size(Optional.ofNullable(settings.size).map(StorageSize::ofMebibytes))
            .build();
    }

    static CacheCapacity defaultCapacity() {
        return size(StorageSize.ofMebibytes(DEFAULT_SIZE));
    }

    interface Builder extends ConfigBuilder<CacheCapacity, TargetCacheSize.TargetCacheSizeBuilder> {
    }
}
