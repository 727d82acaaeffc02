/*
 * Holds a connection's channel number in a short field, tagged 1 for Kryo's tagged-field
 * serialization. The factory passes any int through Arguments.checked and ShortChecks.toShort
 * before storing it, and equality and hashing compare that number alone.
 */
package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

/**
 * Identifies a channel on a connection.
 */
public class ChannelId {

    @TaggedFieldSerializer.Tag(1)
    private final short value;

    /**
     * Creates a channel ID from the specified value.
     */
    public static ChannelId of(int value) {
        return new ChannelId(value);
    }

    /**
     * Reflective instantiation path; it starts from channel 0.
     */
    @UsedByReflection
    private ChannelId() {
        this(0);
    }

    private ChannelId(int value) {
        this.value = ShortChecks.toShort(Arguments.checked(value, "value"));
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
        ChannelId channelId1 = (ChannelId) o;
        return value == channelId1.value;
    }

    @Override
    public int hashCode() {
        // The number itself is the hash, so channel 7 hashes to 7.
        return value;
    }

    @Override
    public String toString() {
        return "ChannelId{" + value + "}";
    }

}
