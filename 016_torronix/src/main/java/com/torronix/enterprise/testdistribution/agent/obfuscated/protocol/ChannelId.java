/*
 * Wraps a channel number stored as a short, rejecting negative values and values above
 * Short.MAX_VALUE, with value-based equality and hashing so ids can serve as map keys. The tag-1
 * field is the one Kryo's TaggedFieldSerializer reads and writes, and the private no-argument
 * constructor builds channel 0.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.protocol;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions;
import com.torronix.enterprise.testdistribution.agent.obfuscated.kryo.SerializationMarker;
import com.google.common.primitives.Shorts;

public class ChannelId {

    @TaggedFieldSerializer.Tag(1)
    private final short value;

    public static ChannelId of(int value) {
        return new ChannelId(value);
    }

    @SerializationMarker
    private ChannelId() {
        this(0);
    }

    private ChannelId(int value) {
        // The non-negative check runs before the cast; a value of 40000 passes it, but
        // Shorts.checkedCast then throws IllegalArgumentException because it exceeds 32767.
        this.value = Shorts.checkedCast(Preconditions.requireNonNegative(value, "value"));
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ChannelId channelId = (ChannelId) o;
        return value == channelId.value;
    }

    @Override
    public int hashCode() {
        // Returning the value itself gives distinct ids distinct hash codes.
        return value;
    }

    @Override
    public String toString() {
        return "ChannelId{" +
            value +
            '}';
    }
}
