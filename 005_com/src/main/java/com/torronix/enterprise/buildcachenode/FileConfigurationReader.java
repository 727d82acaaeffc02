/*
 * Reads a configuration file asynchronously into one buffer from the injected allocator, decodes
 * it as UTF-8 and passes the text to the production serializer, which yields the model together
 * with any migration applied. Only ConfigException is rethrown as ConfigurationFileException
 * carrying the path; other failures, such as I/O errors, pass through unchanged.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;

import io.netty.buffer.ByteBufAllocator;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import ratpack.exec.Promise;
import ratpack.file.FileIo;

public final class FileConfigurationReader implements ConfigurationFileReader {

    private final ByteBufAllocator allocator;

    @Inject
    FileConfigurationReader(ByteBufAllocator byteBufAllocator) {
        this.allocator = byteBufAllocator;
    }

    @Override
    public Promise<ModelWithMigration<NodeConfigurationFileModel_5>> readConfigurationFile(Path configFile) {
        return FileIo.read(FileIo.open(configFile, StandardOpenOption.READ), allocator, 4096)
            .map(buf -> {
                // The buffer is released in finally so it is freed even when decoding throws; the
                // String copy outlives it.
                try {
                    return buf.toString(StandardCharsets.UTF_8);
                } finally {
                    buf.release();
                }
            })
            .map(serialized -> ConfigurationFileSerializer.forProduction()
                .deserialize(serialized))
            .mapError(ConfigException.class, e -> {
                // Throwing inside mapError makes the promise fail with the wrapper instead of the
                // original exception.
                throw new ConfigurationFileException(configFile, e);
            });
    }
}
