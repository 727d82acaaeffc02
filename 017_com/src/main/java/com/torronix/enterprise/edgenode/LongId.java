package com.torronix.enterprise.edgenode;

import com.google.common.io.BaseEncoding;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Optional;
import java.util.function.Function;

/**
 * Base class for IDs wrapping one long, shown as 13 lowercase base32 characters with no padding.
 */
public abstract class LongId {

    private static final int BYTE_LENGTH = Long.BYTES;
    // Expect lower-case and no padding
    private static final BaseEncoding ENCODING = BaseEncoding.base32().lowerCase().omitPadding();
    // Check for this string length before attempting a decode
    public static final int STRING_LENGTH = 13;

    private final long value;

    public LongId(long value) {
        this.value = value;
    }

    /**
     * Parse a Long ID or fail.
     * @param string A string from some other source
     * @param constructor A constructor for the specific ID-wrapper type.
     * @param entity Used as the name of the entity in the exception.
     *               E.g. give the name "CheckId" to have this method throw "xxx is not a valid CheckId".
     * @throws IllegalArgumentException When the given string is not a valid encoding of a Long ID.
     */
    public static <U> U parseOrThrow(String string, Function<? super Long, ? extends U> constructor, String entity) {
        return parse(string, constructor).orElseThrow(() ->
            new IllegalArgumentException(String.format("%s is not a valid %s.", string, entity))
        );
    }

    /**
     * Parse a string to a Long ID, returning {@link Optional#empty()} if it's invalid.
     * @param string A string from some other source
     * @param constructor A constructor for the specific ID-wrapper type.
     */
    public static <U> Optional<U> parse(String string, Function<? super Long, ? extends U> constructor) {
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

        // Thirteen characters carry 65 bits, which decodes to 8 bytes. The length check is kept as
        // a guard on the decoder's output.
        if (bytes.length != BYTE_LENGTH) {
            return Optional.empty();
        }

        // Big-endian, the same byte order toBytes writes.
        return Optional.of(constructor.apply(ByteBuffer.wrap(bytes).getLong()));
    }

    private static byte[] toBytes(long value) {
        byte[] bytes = new byte[BYTE_LENGTH];
        ByteBuffer.wrap(bytes).putLong(value);
        return bytes;
    }

    public String asString() {
        return encode(value);
    }

    public static String encode(long value) {
        byte[] bytes = toBytes(value);
        return ENCODING.encode(bytes);
    }

    public static long decode(String encoded) {
        return LongId.<Long>parse(encoded, Function.identity()).orElseThrow(() ->
            new IllegalArgumentException(String.format("%s is not a valid encoded long.", encoded))
        );
    }

    public final long getValue() {
        return value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LongId that = (LongId) obj;

        return this.value == that.value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + asString() + "]";
    }

    /**
     * Command-line helper with three modes. "create-n-public-ids--N" prints N random IDs. An
     * argument that parses as an ID prints its long value. Anything else is read as a decimal long
     * and printed encoded, which throws NumberFormatException if it is not a number.
     */
    public static void main(String... args) {
        if (args.length != 1) {
            System.err.println("Usage: java " + LongId.class.getName() + " <id>");
            return;
        }

        if (args[0].startsWith("create-n-public-ids--")) {
            int count = Integer.parseInt(args[0].substring("create-n-public-ids--".length()));
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < count; i++) {
                // An anonymous subclass is needed because LongId is abstract.
                System.out.println(new LongId(random.nextLong()){}.asString());
            }
            return;
        }

        // Parsing is tried first, so a 13-character string that decodes as base32 is always
        // treated as an ID, never as a number.
        Optional<LongIdValue> ownerId = LongId.parse(args[0], LongIdValue::new);
        if (ownerId.isPresent()) {
            System.out.println("Long value for string [" + args[0] + "]: " + ownerId.get().getValue());
        }
        else {
            System.out.println("String value for long [" + args[0] + "]: " + new LongId(Long.parseLong(args[0])){}.asString());
        }
    }
}
