/*
 * Configuration value for stream buffering that builds into a ByteBufStreamBufferingConfig
 * builder. By default there are 512 buffers of 512 KiB each, which allows up to 256 MiB in total.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

@JsonImmutableStyle
public interface BufferConfig extends BuildableValue<BufferConfig, ByteBufStreamBufferingConfig, ByteBufStreamBufferingConfig.Builder> {

    default StorageSize getBufferSize() {
        return StorageSize.ofKibibytes(512);
    }

    default int getBufferCount() {
        return 512;
    }

    interface Builder extends ValueBuilder<BufferConfig, ByteBufStreamBufferingConfig.Builder> {}
}
