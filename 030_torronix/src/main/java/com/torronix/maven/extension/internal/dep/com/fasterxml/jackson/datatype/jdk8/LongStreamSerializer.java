/*
 * Writes a LongStream as a JSON array of numbers in encounter order and closes the stream when
 * finished; callers use the shared INSTANCE.
 */
package com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.datatype.jdk8;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.core.JsonGenerator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.SerializerProvider;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.util.stream.LongStream;

public class LongStreamSerializer extends StdSerializer<LongStream> {

    public static final LongStreamSerializer INSTANCE = new LongStreamSerializer();

    private LongStreamSerializer() {
        super(LongStream.class);
    }

    @Override
    public void serialize(LongStream stream, JsonGenerator jgen, SerializerProvider provider)
            throws IOException {
        // Try-with-resources closes the stream even if the generator throws; for an empty stream
        // only "[" and "]" are written.
        try (LongStream ls = stream) {
            jgen.writeStartArray();
            // A checked IOException cannot escape this lambda, so it travels as WrappedIOException
            // and the catch below rethrows its cause.
            ls.forEachOrdered(l -> {
                try {
                    jgen.writeNumber(l);
                } catch (IOException e) {
                    throw new WrappedIOException(e);
                }
            });
            jgen.writeEndArray();
        } catch (WrappedIOException e) {
            throw e.getCause();
        }
    }
}
