/*
 * An immutable 16-bit channel identifier used as a map key and serialized by Kryo's
 * TaggedFieldSerializer under tag 1. fromInt narrows an int through NumberConversions.toShort.
 * Equality and hash code depend only on the value.
 */
package com.torronix.enterprise.testdistribution.common.messaging;

import com.torronix.enterprise.util.numbers.NumberConversions;
import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

public class ChannelId {

    public static ChannelId fromInt(int value) {
        return of(NumberConversions.toShort(value));
    }

    public static ChannelId of(short value) {
        return new ChannelId(value);
    }

    @TaggedFieldSerializer.Tag(1)
    private final short value;

    /**
     * Gives Kryo an instance with value 0, which deserialization then overwrites through the
     * tagged field.
     */
    @SuppressWarnings("unused") // For kryo
    private ChannelId() {
        this((short) 0);
    }

    private ChannelId(short value) { this.value = value; }

    public short getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The getClass comparison means an instance of a subclass never equals a plain ChannelId.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ChannelId channelId = (ChannelId) o;
        return value == channelId.value;
    }

    @Override
    public int hashCode() { return value; }

    @Override
    public String toString() {
        return "ChannelId{" + getValue() + "}";
    }

}
