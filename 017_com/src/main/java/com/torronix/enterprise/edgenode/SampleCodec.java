package com.torronix.enterprise.edgenode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

/**
 * We encode sample values as a byte array: one byte per sample, non-negative values are normalised to be between 0 and
 * 127 relative to a max value, negative values are encoded as-is and missing values are encoded as -1. The max value is
 * stored with the encoded samples so that the original values can be derived. Negative values outside the range -128
 * to -1 will not be handled correctly.
 */
public final class SampleCodec {

    /**
     * The value used to indicate a sample with no value. Sample values with this value cannot be represented in the
     * encoded form and their value will be lost.
     */
    public static final int NO_VALUE = -1;

    private static final int MAX_ENCODED_VALUE = Byte.MAX_VALUE;

    /**
     * When the largest sample is at most 127, the samples are stored as-is, and the max is
     * recorded as 127 so that linear decoding reproduces them exactly. For example, 5 decodes to
     * 5/127*127 = 5.
     */
    public static EncodedSamples encode(List<@Nullable Long> samples) {
        long maxValue = maxValue(samples);

        if (maxValue <= MAX_ENCODED_VALUE) {
            // LinearSampleCodec rejects values below -128, so a negative outlier fails here and is
            // not truncated.
            return new EncodedSamples(LinearSampleCodec.encode(samples), MAX_ENCODED_VALUE);
        } else {
            // Values are scaled so that maxValue maps to 127. For example, with max 1000 a sample
            // of 500 becomes (int)(0.5*127) = 63, which decodes back to 496.
            return new EncodedSamples(encodeLinear(samples, maxValue), maxValue);
        }
    }

    /**
     * A single max is shared by all lists so that every list decodes with the same scale. An empty
     * outer list yields -1 and takes the as-is branch.
     */
    public static EncodedSampleLists encodeAll(List<List<@Nullable Long>> samples) {
        long maxValue = samples.parallelStream()
            .mapToLong(SampleCodec::maxValue)
            .max()
            .orElse(NO_VALUE);

        if (maxValue <= MAX_ENCODED_VALUE) {
            // All values fit into a byte, so they are stored as-is.
            return new EncodedSampleLists(
                samples.stream().map(LinearSampleCodec::encode).collect(Collectors.toList()),
                MAX_ENCODED_VALUE
            );
        } else {
            return new EncodedSampleLists(
                samples.stream().map(values -> encodeLinear(values, maxValue)).collect(Collectors.toList()),
                maxValue
            );
        }
    }

    public static List<@Nullable Long> decode(EncodedSamples encoded) {
        return decodeWithMax(encoded.encoded, encoded.max);
    }

    public static List<List<@Nullable Long>> decodeAll(EncodedSampleLists encoded) {
        return decodeAllWithMax(encoded.encodedList, encoded.max);
    }

    /**
     * @see #decode(EncodedSamples)
     */
    public static List<@Nullable Long> decodeWithMax(byte[] encoded, long max) {
        // Inverse of the linear scaling. Truncation is applied on both the encode and decode side,
        // so the round trip can lose up to about max/127.
        return decodeWith(encoded, i -> (long) ((i / (double) MAX_ENCODED_VALUE) * max));
    }

    /**
     * @see #decodeAll(EncodedSampleLists)
     */
    public static List<List<@Nullable Long>> decodeAllWithMax(List<byte[]> encoded, long max) {
        return decodeAllWith(encoded, i -> (long) ((i / (double) MAX_ENCODED_VALUE) * max));
    }

    /**
     * Scales logarithmically so that small values keep more resolution. An all-null or empty list
     * gives a max of -1 here.
     */
    public static EncodedSamples encodeLog(List<@Nullable Long> samples) {
        long maxValue = samples.stream()
            .filter(Objects::nonNull)
            .max(Long::compareTo)
            .orElse((long) NO_VALUE);

        // A zero max would make logMax zero and produce a NaN when dividing. Every non-negative
        // sample must then be 0, so each one encodes as 0.
        if (maxValue == 0) {
            byte[] encoded = encodeWith(samples, l -> 0);
            return new EncodedSamples(encoded, 0);
        }

        // With a max of -1 this is log(0), which is -infinity. No non-negative sample exists in
        // that case, so the encoder lambda is never called.
        var logMax = Math.log(maxValue + 1);

        byte[] encoded = encodeWith(
            samples,
            l -> Math.toIntExact(Math.round((Math.log(l + 1) / logMax) * MAX_ENCODED_VALUE))
        );
        // The -1 max of an all-missing list is stored as 0, and decodeLogWithMax then yields
        // factor 0 for any non-negative byte.
        return new EncodedSamples(encoded, Math.max(0, maxValue));
    }

    public static List<@Nullable Long> decodeLog(EncodedSamples encoded) {
        return decodeLogWithMax(encoded.encoded, encoded.max);
    }

    public static List<@Nullable Long> decodeLogWithMax(byte[] encoded, long maxValue) {
        // For example, with max 1000, factor = ln(1001)/127 ≈ 0.0544. Byte 127 decodes to
        // exp(6.909)-1 ≈ 1000.
        var factor = Math.log(maxValue + 1) / MAX_ENCODED_VALUE;
        return decodeWith(encoded, i -> Math.round(Math.exp(i * factor) - 1));
    }

    @SuppressWarnings("DataFlowIssue")
    private static long maxValue(List<@Nullable Long> samples) {
        return samples.stream()
            .filter(Objects::nonNull)
            .max(Long::compareTo)
            // We convert NO_VALUE to a long because we know that negative numbers indicate
            // missing values. When the only values possible are > 0, the -1 will just result
            // in nulls.
            .orElse((long) NO_VALUE);
    }

    /**
     * Callers pass a maxValue greater than 127, so the division is never by zero.
     */
    private static byte[] encodeLinear(List<@Nullable Long> samples, long maxValue) {
        return encodeWith(samples, l -> (int) ((double) l / (double) maxValue * MAX_ENCODED_VALUE));
    }

    private static byte[] encodeWith(List<@Nullable Long> samples, ToIntFunction<Long> nonNegativeValueEncoder) {
        var encoded = new byte[samples.size()];
        for (int i = 0; i < samples.size(); i++) {
            // The narrowing cast keeps only the low byte. Negatives below -128 therefore wrap, as
            // the class comment warns.
            encoded[i] = (byte) encodeValue(samples.get(i), nonNegativeValueEncoder);
        }
        return encoded;
    }

    private static List<@Nullable Long> decodeWith(byte[] encoded, IntFunction<Long> nonNegativeValueEncoder) {
        List<@Nullable Long> decoded = new ArrayList<>(encoded.length);
        for (byte value : encoded) {
            decoded.add(decodeValue(value, nonNegativeValueEncoder));
        }
        return decoded;
    }

    private static List<List<@Nullable Long>> decodeAllWith(List<byte[]> encoded, IntFunction<Long> decoder) {
        return encoded.stream()
            .map(bs -> decodeWith(bs, decoder))
            .collect(Collectors.toList());
    }

    private static int encodeValue(@Nullable Long value, ToIntFunction<Long> nonNegativeValueEncoder) {
        if (value == null) {
            return NO_VALUE;
        } else if (value < 0) {
            // Negative values are kept as-is, so a real -1 becomes indistinguishable from a
            // missing value and decodes as null.
            return Math.toIntExact(value);
        } else {
            return nonNegativeValueEncoder.applyAsInt(value);
        }
    }

    private static @Nullable Long decodeValue(byte value, IntFunction<Long> nonNegativeValueEncoder) {
        // A byte of -1 always means missing, whichever decoder is in use.
        if (value == NO_VALUE) {
            return null;
        } else if (value < 0) {
            return (long) value;
        } else {
            return nonNegativeValueEncoder.apply((int) value);
        }
    }

    /**
     * The array is held by reference, not copied, so any later mutation is visible through this
     * object.
     */
    public static class EncodedSamples {
        public final byte[] encoded;
        public final long max;

        public EncodedSamples(byte[] encoded, long max) {
            this.encoded = encoded;
            this.max = max;
        }
    }

    public static class EncodedSampleLists {
        public final List<byte[]> encodedList;
        public final long max;

        public EncodedSampleLists(List<byte[]> encodedList, long max) {
            this.encodedList = encodedList;
            this.max = max;
        }
    }

    private SampleCodec() {}
}
