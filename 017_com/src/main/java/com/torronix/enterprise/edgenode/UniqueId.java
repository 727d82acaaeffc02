/*
 * Wraps a lower-case base32 string that encodes 16 bytes. Instances are created from secure or
 * thread-local random bytes, or parsed from text after validation. The string is the stored form,
 * so equality, hashing and output compare text.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.io.BaseEncoding;
import com.torronix.enterprise.testdistribution.agent.obfuscated.random.Randoms;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Optional;

public final class UniqueId {

    private static final int SEGMENT_LENGTH = 8;
    private static final BaseEncoding ENCODING = BaseEncoding.base32().lowerCase().omitPadding();
    /**
     * 16 bytes are 128 bits, which at 5 bits per base32 character take 26 characters without
     * padding.
     */
    private static final int STRING_LENGTH = 26;

    private final String value;

    private UniqueId(String value) {
        this.value = value;
    }

    public static UniqueId generateSecure() {
        return fromBytes(Randoms.secureBytes(SEGMENT_LENGTH * 2));
    }

    public static UniqueId generateFast() {
        return fromBytes(Randoms.threadLocalBytes(SEGMENT_LENGTH * 2));
    }

    private static UniqueId fromBytes(byte[] bytes) {
        return new UniqueId(ENCODING.encode(bytes));
    }

    public static UniqueId parse(String value) throws IllegalArgumentException {
        return new UniqueId(validate(value).orElseThrow(() -> new IllegalArgumentException("Invalid unique ID string")));
    }

    public static Optional<String> validate(String value) {
        // The length check rejects wrong sizes before any decoding is tried.
        if (value.length() != STRING_LENGTH) {
            return Optional.empty();
        }

        byte[] bytes;
        try {
            // Characters outside the lower-case base32 alphabet, including upper-case letters,
            // make decode throw, and the ID is then reported as invalid.
            bytes = ENCODING.decode(value);
        }
        catch (IllegalArgumentException e) {
            // Invalid character in the string
            return Optional.empty();
        }

        if (bytes.length != SEGMENT_LENGTH * 2) {
            return Optional.empty();
        }

        return Optional.of(value);
    }

    public String getValue() {
        return value;
    }

    public char[] asChars() {
        // toCharArray returns a new array on each call.
        return value.toCharArray();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            UniqueId other = (UniqueId) obj;
            return value.equals(other.value);
        }
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return getValue();
    }

    /**
     * Constant time equality check. This method can be used to compare input values to prevent timing side-channel
     * attacks.
     */
    public boolean constantTimeEquals(String other) {
        // ISO-8859-1 maps each char to one byte. MessageDigest.isEqual's running time does not
        // depend on where the bytes first differ.
        byte[] myBytes = value.getBytes(StandardCharsets.ISO_8859_1);
        byte[] otherBytes = other.getBytes(StandardCharsets.ISO_8859_1);
        return MessageDigest.isEqual(myBytes, otherBytes);
    }
}
