package com.torronix.enterprise.edgenode;

import com.google.common.io.BaseEncoding;

import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;

/**
 * Base class for IDs wrapping a UUID, shown as 26 lowercase base32 characters with no padding.
 */
public abstract class UuidId {

    private static final int BYTE_LENGTH = Long.BYTES * 2;
    // Expect lower-case and no padding
    private static final BaseEncoding ENCODING = BaseEncoding.base32().lowerCase().omitPadding();
    // Check for this string length before attempting a decode
    public static final int STRING_LENGTH = 26;

    private final UUID value;

    protected UuidId(UUID value) {
        this.value = value;
    }

    /**
     * Parse a base32-encoded string to a UUID or fail.
     * @param string A string from some other source
     * @param constructor A constructor for the specific ID-wrapper type.
     * @param entity Used as the name of the entity in the exception.
     *               E.g. give the name "CheckId" to have this method throw "xxx is not a valid CheckId".
     * @throws IllegalArgumentException When the given string is not a valid encoding of a UUID.
     */
    public static <U> U parseOrThrow(String string, Function<? super UUID, ? extends U> constructor, String entity) {
        return parse(string, constructor).orElseThrow(() ->
            new IllegalArgumentException(String.format("%s is not a valid %s.", string, entity))
        );
    }

    /**
     * Parse a base32-encoded string to a UUID, returning {@link Optional#empty()} if it's invalid.
     * @param string A string from some other source
     * @param constructor A constructor for the specific ID-wrapper type.
     */
    public static <U> Optional<U> parse(String string, Function<? super UUID, ? extends U> constructor) {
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

        // Twenty-six characters carry 130 bits, which decodes to 16 bytes. The check guards the
        // decoder's output.
        if (bytes.length != BYTE_LENGTH) {
            return Optional.empty();
        }

        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // Java evaluates arguments left to right, so the first getLong gives the most significant
        // bits. This matches the order toBytes writes them.
        return Optional.of(constructor.apply(new UUID(buffer.getLong(), buffer.getLong())));
    }

    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("Usage: java " + UuidId.class.getName() + " <id>");
            return;
        }

        Optional<UuidIdValue> ownerId = UuidId.parse(args[0], UuidIdValue::new);
        if (ownerId.isPresent()) {
            System.out.println("UUID value for string [" + args[0] + "]: " + ownerId.get().uuidString());
        }
        else {
            // UUID.fromString throws IllegalArgumentException for input that is neither an encoded
            // ID nor a UUID string.
            System.out.println("String value for UUID [" + args[0] + "]: " + new UuidId(UUID.fromString(args[0])){}.asString());
        }
    }

    public String uuidString() {
        return value.toString();
    }

    public UUID getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UuidId that = (UuidId) obj;

        return Objects.equals(this.value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + asString() + "]";
    }

    private byte[] toBytes() {
        return ByteBuffer.wrap(new byte[BYTE_LENGTH])
            .putLong(value.getMostSignificantBits())
            .putLong(value.getLeastSignificantBits())
            .array();
    }

    public final String asString() {
        return ENCODING.encode(toBytes());
    }
}
