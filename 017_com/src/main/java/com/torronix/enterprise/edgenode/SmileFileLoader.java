/*
 * Reads a file asynchronously through Ratpack and decodes its bytes as Jackson Smile into the
 * requested class. The result is an empty Optional when the file is missing or cannot be read or
 * parsed. The loader is a Guice singleton that holds one Smile mapper, built in its constructor,
 * and the injected Netty allocator used for the read buffers.
 */
package com.torronix.enterprise.edgenode;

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
final class SmileFileLoader {

    private static final Logger LOG = LoggerFactory.getLogger(SmileFileLoader.class);

    private final ByteBufAllocator byteBufAllocator;
    private final ObjectMapper objectMapper;

    @Inject
    SmileFileLoader(ByteBufAllocator byteBufAllocator) {
        this.objectMapper = JacksonMappers.createMapper(new SmileFactory());
        this.byteBufAllocator = byteBufAllocator;
    }

    /**
     * close releases the buffer after decoding, even if readValue throws. The missing-file mapping
     * comes first, so an absent file gives empty silently. Any other failure is logged with its
     * stack trace and also gives empty.
     */
    public <T> Promise<Optional<T>> load(Class<T> clazz, Path path) {
        return FileIo.read(FileIo.open(path, StandardOpenOption.READ), byteBufAllocator, 10_000)
            .flatMap(buf -> Promise.<T>sync(() ->
                // ByteBufInputStream is also a DataInput, so pick the InputStream overload explicitly
                objectMapper.readValue((InputStream) new ByteBufInputStream(buf), objectMapper.getTypeFactory().constructType(TypeToken.of(clazz).getType()))
            ).close(buf::release))
            .<Optional<T>>map(Optional::of)
            .onYield(() -> LOG.info("Loading {} from {}", clazz.getSimpleName(), path))
            .mapError(
                NoSuchFileException.class,
                e -> Optional.empty()
            )
            .mapError(e -> {
                LOG.warn("Error loading {} from {}, will use defaults", clazz.getSimpleName(), path, e);
                return Optional.empty();
            });
    }

}
