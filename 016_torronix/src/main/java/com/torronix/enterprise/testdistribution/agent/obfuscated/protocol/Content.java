package com.torronix.enterprise.testdistribution.agent.obfuscated.protocol;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.agent.obfuscated.kryo.SerializationMarker;

import java.util.Arrays;

/**
 * Opaque bytes carried inside a message (a worker message payload or a file chunk), registered
 * with the Kryo protocols under a fixed ID.
 */
public final class Content {

    @TaggedFieldSerializer.Tag(1)
    private final byte[] bytes;

    @SerializationMarker
    private Content() {
        this(new byte[0]);
    }

    private Content(byte[] bytes) {
        this.bytes = bytes;
    }

    public static Content of(byte[] bytes) {
        return new Content(bytes);
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Content && Arrays.equals(bytes, ((Content) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return "Content{" + bytes.length + " bytes}";
    }
}
