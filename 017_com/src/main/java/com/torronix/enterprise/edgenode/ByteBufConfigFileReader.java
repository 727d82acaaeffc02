/*
 * Reads a configuration file asynchronously into one buffer, decodes it as UTF-8 and deserializes
 * it with ConfigCodec into a load result holding the model and any schema migration.
 * Deserialization errors are rethrown with the file path attached.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;

import io.netty.buffer.ByteBufAllocator;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import ratpack.exec.Promise;
import ratpack.file.FileIo;

public final class ByteBufConfigFileReader implements ConfigFileReader {

    private final ByteBufAllocator allocator;

    @Inject
    ByteBufConfigFileReader(ByteBufAllocator byteBufAllocator) {
        this.allocator = byteBufAllocator;
    }

    @Override
    public Promise<ConfigLoadResult<NodeConfigurationFileModel_5>> read(Path configFile) {
        // The file is opened read-only, and 4096 is passed to FileIo as the read buffer size.
        return FileIo.read(FileIo.open(configFile, StandardOpenOption.READ), allocator, 4096)
            .map(buf -> {
                try {
                    return buf.toString(StandardCharsets.UTF_8);
                } finally {
                    buf.release();
                }
            })
            .map(s -> ConfigCodec.create().deserialize(s))
            .mapError(
                ConfigException.class, exception -> {
                    throw new ConfigFileException(configFile, exception);
                }
            );
    }
}
