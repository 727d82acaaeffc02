package com.torronix.enterprise.edgenode;

import com.google.common.io.BaseEncoding;

import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.function.Function;

/**
 * Base class for IDs wrapping one int, shown as 7 lowercase base32 characters with no padding.
 * Subclasses compare equal only with the same concrete class.
 */
public abstract class IntId {

    private static final int BYTE_LENGTH = Integer.BYTES;
    // Expect lower-case and no padding
    private static final BaseEncoding ENCODING = BaseEncoding.base32().lowerCase().omitPadding();
    // Check for this string length before attempting a decode
    private static final int STRING_LENGTH = 7;

    private final int value;

    public IntId(int value) {
        this.value = value;
    }

    /**
     * Parse an Int ID or fail.
     * @param string A string from some other source
     * @param constructor A constructor for the specific ID-wrapper type.
     * @param entity Used as the name of the entity in the exception.
     *               E.g. give the name "CheckId" to have this method throw "xxx is not a valid CheckId".
     * @throws IllegalArgumentException When the given string is not a valid encoding of an Int ID.
     */
    public static <U> U parseOrThrow(String string, Function<? super Integer, ? extends U> constructor, String entity) {
        return parse(string, constructor).orElseThrow(() ->
            new IllegalArgumentException(String.format("%s is not a valid %s.", string, entity))
        );
    }

    /**
     * Parse a string to an Int ID, returning {@link Optional#empty()} if it's invalid.
     * @param string A string from some other source
     * @param constructor A constructor for the specific ID-wrapper type.
     */
    public static <U> Optional<U> parse(String string, Function<? super Integer, ? extends U> constructor) {
        // This check rejects a wrong length cheaply. A null string throws NullPointerException
        // rather than returning empty.
        if (string.length() != STRING_LENGTH) {
            return Optional.empty();
        }

        byte[] bytes;
        try {
            bytes = ENCODING.decode(string);
        }
        catch (IllegalArgumentException e) {
            // Invalid character in the string
            return Optional.empty();
        }

        // Kept as a second check after decoding. Seven characters carry 35 bits, which should be
        // exactly 4 bytes, and any other result is treated as invalid.
        if (bytes.length != BYTE_LENGTH) {
            return Optional.empty();
        }

        // Reads the bytes big-endian, matching the order toBytes writes them, so encode and parse
        // round-trip.
        return Optional.of(constructor.apply(ByteBuffer.wrap(bytes).getInt()));
    }

    private static byte[] toBytes(int value) {
        byte[] bytes = new byte[BYTE_LENGTH];
        ByteBuffer.wrap(bytes).putInt(value);
        return bytes;
    }

    public String asString() {
        return encode(value);
    }

    public static String encode(int value) {
        byte[] bytes = toBytes(value);
        return ENCODING.encode(bytes);
    }

    /**
     * Despite the long return type, this only accepts 7-character int encodings and widens the int
     * result.
     */
    public static long decodeInt(String encoded) {
        return IntId.<Integer>parse(encoded, Function.identity()).orElseThrow(() ->
            new IllegalArgumentException(String.format("%s is not a valid encoded int.", encoded))
        );
    }

    public final int getValue() {
        return value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares getClass() rather than using instanceof, so two different ID subclasses holding
        // the same int are not equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IntId that = (IntId) obj;

        return this.value == that.value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + asString() + "]";
    }
}
