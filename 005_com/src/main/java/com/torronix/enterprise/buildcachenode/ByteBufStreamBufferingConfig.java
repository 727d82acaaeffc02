/*
 * Configuration for stream buffering, read by ByteBufUtils.buffered, which skips buffering
 * entirely unless getSize() is positive.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.ConfigMarker;

import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepNameAndProperties;

@ConfigMarker
@KeepNameAndProperties
public interface ByteBufStreamBufferingConfig extends Buildable<ByteBufStreamBufferingConfig, ImmutableByteBufStreamBufferingConfig, ImmutableByteBufStreamBufferingConfig.ImmutableConfigBuilder> {

    /**
     * Default buffer size of StorageSize.of(512L).
     */
    default StorageSize getSize() {
        return StorageSize.of(512L);
    }

    /**
     * Default component count passed to ByteBufStreams.buffer.
     */
    default int getComponents() {
        return 512;
    }

    interface Builder extends ConfigBuilder<ByteBufStreamBufferingConfig, ImmutableByteBufStreamBufferingConfig.ImmutableConfigBuilder> {
    }
}
