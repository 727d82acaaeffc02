/*
 * Declares the /node settings for the build cache node as an immutable value interface with a
 * builder, giving defaults for timeouts and upload sizes.
 */
package com.torronix.edge.node.store;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.BuildCacheNodeConfigValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

@KeepName
@KeepProperties
@JsonImmutableStyle
@ConfigPath("/node")
public interface BuildCacheNodeConfig extends BuildableValue<BuildCacheNodeConfig, BuildCacheNodeConfigValue, BuildCacheNodeConfigValue.Builder> {


    /**
     * Default read timeout of 15 seconds, three times the 5-second write default.
     */
    default Duration getReadTimeout() {
        return Duration.ofSeconds(15L);
    }

    default Duration getWriteTimeout() {
        return Duration.ofSeconds(5L);
    }


    /**
     * Default cap of 2 GiB; with the 256 MiB default chunk size, an upload at the cap spans 2048 /
     * 256 = 8 chunks.
     */
    default StorageSize getMaxUploadSize() {
        return StorageSize.ofGibibytes(2L);
    }

    default StorageSize getChunkSize() {
        return StorageSize.ofMebibytes(256L);
    }

    interface Builder extends ValueBuilder<BuildCacheNodeConfig, BuildCacheNodeConfigValue.Builder> {
    }

}
