/*
 * Holds a channel number in a single short field, tagged for both Kryo serializer versions. Values
 * are checked to be non-negative before conversion and read back as unsigned, so getValue always
 * returns 0 to 65535. Equality and hashing use the raw short.
 */
package com.torronix.enterprise.testdistribution.obfuscated.protocol2;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import com.torronix.enterprise.testdistribution.obfuscated.validation.Preconditions;
import com.torronix.enterprise.testdistribution.obfuscated.unsupported.UnsignedShorts;

@SuppressWarnings("WeakerAccess")
public class ChannelId {

    public static ChannelId of(int value) {
        return new ChannelId(value);
    }

    @TaggedFieldSerializer.Tag(1)
    @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(1)
    private final short value;

    // kryo
    @SuppressWarnings("unused")
    private ChannelId() {
        // Kryo needs a no-argument constructor; channel 0 is only a placeholder until the
        // serializer sets the tagged field.
        this(0);
    }

    private ChannelId(int value) {
        this.value = UnsignedShorts.toShort(Preconditions.requireNonNegative(value, "value"));
    }

    public int getValue() {
        // Short.toUnsignedInt maps the stored bits back to 0..65535. For example, a stored short
        // of -1 yields 65535.
        return Short.toUnsignedInt(this.value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChannelId channelId = (ChannelId) o;
        return value == channelId.value;
    }

    @Override
    public int hashCode() {
        // Hashing the same raw short that equals compares keeps the two consistent. Channel 65535
        // is stored as -1 and hashes to -1.
        return (int) value;
    }

    @Override
    public String toString() {
        // Prints the signed short, so channel 65535 appears as ChannelId{-1}.
        return "ChannelId{" + value + "}";
    }
}
