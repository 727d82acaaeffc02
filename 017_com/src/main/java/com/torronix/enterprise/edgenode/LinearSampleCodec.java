/*
 * Stores each sample in one byte as its own unscaled value, for lists whose values all fit in
 * -128..127, with -1 marking a missing sample.
 */
package com.torronix.enterprise.edgenode;

import java.util.ArrayList;
import java.util.List;

public final class LinearSampleCodec {

    public static byte[] encode(List<@Nullable Long> samples) {
        var encoded = new byte[samples.size()];
        for (int i = 0; i < samples.size(); i++) {
            encoded[i] = encodeValue(samples.get(i), samples);
        }
        return encoded;
    }

    public static List<@Nullable Long> decode(byte[] encoded) {
        var decoded = new ArrayList<@Nullable Long>(encoded.length);
        for (byte value : encoded) {
            if (value == -1) {
                decoded.add(null);
            } else {
                decoded.add((long) value);
            }
        }
        return decoded;
    }

    private static byte encodeValue(@Nullable Long value, List<@Nullable Long> samples) {
        // Both null and Long.MIN_VALUE map to the missing marker -1.
        if (value == null || value == Long.MIN_VALUE) {
            return -1;
        } else if (value < Byte.MIN_VALUE || value > Byte.MAX_VALUE) {
            // An out-of-range value fails the whole call, with the full sample list in the
            // message: 127 is stored as is, while 128 throws.
            throw new IllegalArgumentException("Value " + value + " is out of range " +
                "for a byte, all values: " + samples
            );
        } else {
            return (byte) Math.toIntExact(value);
        }
    }

    private LinearSampleCodec() {}
}
