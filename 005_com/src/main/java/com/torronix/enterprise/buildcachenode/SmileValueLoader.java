/*
 * Reads a file asynchronously and decodes it from Smile binary JSON into a requested type. A
 * missing or unreadable file yields an empty Optional instead of a failure.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.smile.SmileFactory;
import com.google.common.reflect.TypeToken;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufInputStream;

import java.io.InputStream;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.file.FileIo;

@Singleton
final class SmileValueLoader {

    private static final Logger LOG = LoggerFactory.getLogger(SmileValueLoader.class);

    private final ByteBufAllocator byteBufAllocator;
    private final ObjectMapper mapper = ObjectMapperFactory.create(new SmileFactory());

    @Inject
    SmileValueLoader(ByteBufAllocator byteBufAllocator) {
        this.byteBufAllocator = byteBufAllocator;
    }

    public <T> Promise<Optional<T>> load(Class<T> clazz, Path path) {
        // The read buffer is released once decoding ends, whether it succeeds or throws.
        return FileIo.read(FileIo.open(path, StandardOpenOption.READ), byteBufAllocator, 10000)
            .flatMap(buf ->
                Promise.sync(() -> mapper.<T>readValue((InputStream) new ByteBufInputStream(buf), mapper.getTypeFactory().constructType(TypeToken.of(clazz).getType())))
                    .close(buf::release))
            .map(Optional::of)
            .onYield(() -> LOG.info("Loading {} from {}", clazz.getSimpleName(), path))
            .mapError(NoSuchFileException.class, e -> Optional.empty())
            .mapError(e -> {
                // A missing file has already become empty at this point, so it is not logged. Any
                // other failure, including a decode error, is logged with its stack trace and also
                // becomes empty.
                LOG.warn("Error loading {} from {}, will use defaults", clazz.getSimpleName(), path, e);
                return Optional.empty();
            });
    }
}
