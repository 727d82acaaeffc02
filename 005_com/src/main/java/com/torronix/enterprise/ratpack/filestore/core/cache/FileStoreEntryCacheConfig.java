/*
 * Cache settings whose defaults the interface supplies: 1 GiB in total, 50 MiB per entry's
 * content, caching on, write-through off, and 50 megabytes for asynchronous write-through memory.
 * The generated immutable class and its builder fall back to these defaults for any attribute left
 * unset.
 */
package com.torronix.enterprise.ratpack.filestore.core.cache;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepNameAndProperties;

@ConfigMarker
@KeepNameAndProperties
public interface FileStoreEntryCacheConfig extends Buildable<FileStoreEntryCacheConfig, ImmutableFileStoreEntryCacheConfig, ImmutableFileStoreEntryCacheConfig.ImmutableBuilder> {
    default long getCacheMaximumSizeBytes() {
        return StorageSize.ofGibibytes(1L).getBytes();
    }

    default long getCacheMaximumEntryContentSizeBytes() {
        return StorageSize.ofMebibytes(50L).getBytes();
    }

    default boolean getCacheEnabled() {
        return true;
    }

    default boolean getWriteThroughEnabled() {
        return false;
    }

    default StorageSize getMaxAsyncWriteThroughMemoryUsage() {
        return StorageSize.ofMegabytes(50L);
    }

    /**
     * Lets config loading build the immutable form through the generated builder.
     */
    interface Builder extends ConfigBuilder<FileStoreEntryCacheConfig, ImmutableFileStoreEntryCacheConfig.ImmutableBuilder> {}
}
