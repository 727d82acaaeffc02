/*
 * Wraps a byte array in a value type that Jackson reads and writes through the two nested classes.
 * Construction goes only through the static factory. The deserializer hands that factory to its
 * base class as the function that turns decoded bytes into a value. The serializer supplies only
 * the target class.
 */
package com.torronix.enterprise.model.jackson;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.function.Function;

/**
 * A value wrapping an array of bytes.
 */
@JsonSerialize(using = ByteArrayValue.Serializer.class)
@JsonDeserialize(using = ByteArrayValue.Deserializer.class)
public final class ByteArrayValue extends AbstractByteArray {

    private ByteArrayValue(byte[] backing) {
        super(backing);
    }

    public static ByteArrayValue of(byte[] backing) {
        return new ByteArrayValue(backing);
    }

    public static class Serializer extends AbstractSerializer<ByteArrayValue> {
        public Serializer() {
            super(ByteArrayValue.class);
        }
    }

    public static class Deserializer extends AbstractDeserializer<ByteArrayValue> {
        public Deserializer() {
            // The intersection cast makes the method reference serializable along with the
            // deserializer.
            super(ByteArrayValue.class, (Function<byte[], ByteArrayValue> & Serializable) ByteArrayValue::of);
        }
    }

}
