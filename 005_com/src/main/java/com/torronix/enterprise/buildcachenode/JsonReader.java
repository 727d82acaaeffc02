/*
 * Reads JSON into one fixed target type, which is set by a Class or a TypeReference when the
 * reader is built. It holds a single Jackson ObjectReader, which is immutable and can be shared
 * between threads. Its overloads accept a byte array, a String or a Netty ByteBuf. Each one turns
 * Jackson's IOException into UncheckedIOException, so callers handle no checked exceptions.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Thread-safe byte-to-type JSON deserialization
 */
public final class JsonReader<T> {

    /**
     * Built once in the constructor, so every read reuses the same type resolution.
     */
    private final ObjectReader reader;

    public JsonReader(ObjectMapper objectMapper, Class<T> type) {
        this.reader = objectMapper.readerFor(type);
    }

    public JsonReader(ObjectMapper objectMapper, TypeReference<T> type) {
        this.reader = objectMapper.readerFor(type);
    }

    public T readValue(byte[] json) {
        try {
            return reader.readValue(json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public T readValue(String json) {
        try {
            return reader.readValue(json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public T readValue(ByteBuf buffer) {
        try {
            // The cast selects the InputStream overload of readValue; the stream reads from the
            // buffer's reader index onward, and releasing the buffer is left to the caller.
            return reader.readValue((InputStream) new ByteBufInputStream(buffer));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}
