/*
 * Reads values of one fixed type from JSON held in byte arrays, strings or Netty buffers, using an
 * ObjectReader bound once in the constructor and rethrowing any IOException as
 * UncheckedIOException.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public final class JsonReader<T> {
    private final ObjectReader reader;

    public JsonReader(ObjectMapper objectMapper, Class<T> type) {
        this.reader = objectMapper.readerFor(type);
    }

    public JsonReader(ObjectMapper objectMapper, TypeReference<T> type) {
        this.reader = objectMapper.readerFor(type);
    }

    public T read(byte[] json) {
        try {
            return reader.readValue(json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public T read(String json) {
        try {
            return reader.readValue(json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public T read(ByteBuf buffer) {
        try {
            // The cast selects the InputStream overload; reading through ByteBufInputStream
            // advances the buffer's reader index as bytes are read.
            return reader.readValue((InputStream) new ByteBufInputStream(buffer));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
