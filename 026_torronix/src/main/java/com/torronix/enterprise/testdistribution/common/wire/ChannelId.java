/*
 * Identifies a channel by a non-negative number held in a short and read back as unsigned, with
 * value equality and Kryo field tag 1 so codecs and serializers can carry it.
 */
package com.torronix.enterprise.testdistribution.common.wire;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.enterprise.util.values.UnsignedShorts;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

public class ChannelId {

    public static ChannelId of(int value) {
        return new ChannelId(value);
    }

    /** For Reflection / Kryo only. */
    private ChannelId() {
        // Zero passes the non-negative check, so reflective construction does not fail.
        this(0);
    }

    private ChannelId(int value) {
        // Negative input is rejected before the value is narrowed to a short.
        this.value = UnsignedShorts.toShort(Preconditions.checkNonNegative(value, "value"));
    }

    @TaggedFieldSerializer.Tag(1)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(1)
    private final short value;

    public int getValue() {
        // A stored short of -1 reads back as 65535.
        return Short.toUnsignedInt(value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChannelId other = (ChannelId) o;
        return value == other.value;
    }

    @Override
    public int hashCode() {
        // The raw signed short is used as the hash, which agrees with equals because both read the
        // same field.
        return value;
    }

    @Override
    public String toString() {
        // The raw signed short is printed, so an id whose getValue is 65535 prints as
        // ChannelId{-1}.
        return "ChannelId{" + value + '}';
    }
}
