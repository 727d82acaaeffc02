/*
 * Writes values of one fixed type to JSON bytes or strings, using an ObjectWriter bound once in
 * the constructor and rethrowing IOException as UncheckedIOException.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class JsonWriter<T> {
    private final ObjectWriter writer;

    public JsonWriter(ObjectMapper objectMapper, Class<T> type) {
        // writerFor fixes the declared root type, so values are serialized as that type even when
        // their runtime class is a subtype.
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
