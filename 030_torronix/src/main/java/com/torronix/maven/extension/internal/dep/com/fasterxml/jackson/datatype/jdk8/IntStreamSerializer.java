/*
 * Writes an IntStream as a JSON array of numbers and closes the stream when done; the private
 * constructor leaves INSTANCE as the shared instance.
 */
package com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.datatype.jdk8;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.core.JsonGenerator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.SerializerProvider;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.util.stream.IntStream;

public class IntStreamSerializer extends StdSerializer<IntStream> {

    public static final IntStreamSerializer INSTANCE = new IntStreamSerializer();

    private IntStreamSerializer() {
        super(IntStream.class);
    }

    @Override
    public void serialize(IntStream stream, JsonGenerator jgen, SerializerProvider provider)
            throws IOException {
        // The stream is closed on every exit path, including a write failure; an empty stream
        // yields "[]".
        try (IntStream is = stream) {
            jgen.writeStartArray();
            // Values go out in encounter order; an IOException from writeNumber is wrapped because
            // the lambda cannot throw it, then unwrapped below.
            is.forEachOrdered(i -> {
                try {
                    jgen.writeNumber(i);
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
