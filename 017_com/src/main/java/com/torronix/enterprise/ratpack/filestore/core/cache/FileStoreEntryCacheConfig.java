/*
 * Declares the entry cache settings as an immutable value with a builder: byte bounds given as
 * plain longs, an on/off switch, a statistics switch and a size cap given as a StorageSize.
 */
package com.torronix.enterprise.ratpack.filestore.core.cache;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ImmutableEntryCacheConfig;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepNameAndProperties;

@KeepNameAndProperties
@JsonImmutableStyle
public interface FileStoreEntryCacheConfig extends BuildableValue<FileStoreEntryCacheConfig, ImmutableEntryCacheConfig, ImmutableEntryCacheConfig.Builder> {
    /**
     * Byte bounds are returned as longs: 1 GiB here is 1,073,741,824 bytes.
     */
    default long getMinBytes() {
        return StorageSize.ofGibibytes(1).getBytes();
    }

    /**
     * 50 KiB is 51,200 bytes.
     */
    default long getMaxBytes() {
        return StorageSize.ofKibibytes(50).getBytes();
    }

    /**
     * The cache is on unless configured off, while statistics collection is off unless configured
     * on.
     */
    default boolean isEnabled() {
        return true;
    }

    default boolean isStatisticsEnabled() {
        return false;
    }

    /**
     * Unlike the long byte bounds above, this cap is a StorageSize: 50 MiB by default.
     */
    default StorageSize getMaxSize() {
        return StorageSize.ofMebibytes(50);
    }

    interface Builder extends ValueBuilder<FileStoreEntryCacheConfig, ImmutableEntryCacheConfig.Builder> {}
}
