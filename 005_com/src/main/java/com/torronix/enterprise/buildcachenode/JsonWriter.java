/*
 * Writes values of one fixed type, set by a Class or a TypeReference when the writer is built, to
 * JSON bytes or to a String. It holds a single Jackson ObjectWriter, which is immutable and can be
 * shared between threads. Both methods turn Jackson's IOException into UncheckedIOException.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Thread-safe type-to-byte JSON serialization
 */
public final class JsonWriter<T> {

    /**
     * Built once in the constructor, so every call reuses the same serializer lookup.
     */
    private final ObjectWriter writer;

    public JsonWriter(ObjectMapper objectMapper, Class<T> type) {
        this.writer = objectMapper.writerFor(type);
    }

    public JsonWriter(ObjectMapper objectMapper, TypeReference<T> type) {
        this.writer = objectMapper.writerFor(type);
    }

    public byte[] writeBytes(T t) {
        try {
            return writer.writeValueAsBytes(t);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String writeString(T t) {
        try {
            return writer.writeValueAsString(t);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}
