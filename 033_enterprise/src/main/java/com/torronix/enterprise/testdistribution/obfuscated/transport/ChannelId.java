/*
 * Names a transport channel by a short index that Kryo's tagged field serializer writes under tag
 * 1. Indexes 0 to 31 come from a lazily built shared cache; other indexes get a new instance on
 * each call. equals and hashCode compare only the index, so cached and fresh instances with the
 * same index match.
 */
package com.torronix.enterprise.testdistribution.obfuscated.transport;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

// immutable
public class ChannelId {

    @TaggedFieldSerializer.Tag(1)
    private final short index;

    public static ChannelId of(int index) {
        // The narrowing cast is checked by comparing back: 40000 becomes -25536, which differs, so
        // the call throws instead of wrapping silently.
        short shortValue = (short) index;
        if (shortValue != index)
            throw new ArithmeticException("short overflow: " + index);
        return of(shortValue);
    }

    public static ChannelId of(short index) {
        // Negative indexes and indexes above 31 are allowed but skip the cache.
        if (0 <= index && index <= 31) {
            return ChannelIdCache.channels[index];
        } else {
            return new ChannelId(index);
        }
    }

    @SuppressWarnings("unused") // needed for serialization
    private ChannelId() {
        this((short) 0);
    }

    private ChannelId(short index) {
        this.index = index;
    }

    public short getIndex() {
        return index;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChannelId channelId = (ChannelId) o;
        return index == channelId.index;
    }

    @Override
    public int hashCode() {
        return index;
    }

    @Override
    public String toString() {
        return "ChannelId{" + getIndex() + "}";
    }

    /**
     * A holder class, so the 32 shared instances are created on first use of of rather than when
     * ChannelId loads.
     */
    private static final class ChannelIdCache {

        private static final ChannelId[] channels = new ChannelId[32];

        static {
            for (int i = 0; i <= 31; ++i)
                channels[i] = new ChannelId((short) i);
        }
    }
}
