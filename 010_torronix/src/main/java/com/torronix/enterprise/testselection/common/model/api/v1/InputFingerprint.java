/*
 * Wraps a byte array as an input fingerprint and connects it to Jackson through a serializer and a
 * deserializer built on the shared byte-array wrapper base.
 */
package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * Fingerprint of the inputs of a test target, held as raw bytes.
 */
@JsonSerialize(using = InputFingerprint.Serializer.class)
@JsonDeserialize(using = InputFingerprint.Deserializer.class)
public final class InputFingerprint extends ByteArrayWrapper {

    /**
     * Private, so instances come only from of, which the deserializer also uses as its factory.
     */
    private InputFingerprint(byte[] value) {
        super(value);
    }

    public static InputFingerprint of(byte[] value) {
        return new InputFingerprint(value);
    }

    public static class Serializer extends ByteArrayWrapper.Serializer<InputFingerprint> {
        public Serializer() {
            super(InputFingerprint.class);
        }
    }

    /**
     * Passes the target class and the of factory so the base deserializer can construct
     * InputFingerprint instances.
     */
    public static class Deserializer extends ByteArrayWrapper.Deserializer<InputFingerprint> {
        public Deserializer() {
            super(InputFingerprint.class, InputFingerprint::of);
        }
    }
}
