/*
 * Holds SHA-1 and SHA-256 digests as big-endian 64-bit words and converts them to and from hex
 * strings, prefixed strings such as "sha1:…" and byte arrays. Parsing picks the algorithm from a
 * prefix or from the hex length, and both routes end in parseHexDigits, which checks length and
 * digits before splitting the text into words. Each record writes its words back in the same
 * order, so hex and byte forms round-trip. COMPARATOR orders digests by algorithm first, then by
 * unsigned word comparison.
 */
package com.torronix.enterprise.edgenode;

import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Optional;

public sealed interface Digest {

    /**
     * Enum order puts SHA1 before SHA256, so every SHA-1 digest sorts before every SHA-256 one.
     * Within one algorithm, unsigned comparison of big-endian words gives the same order as
     * comparing the lower-case hex strings.
     */
    Comparator<Digest> COMPARATOR = (self, other) -> {
        var algorithm = self.getAlgorithm().compareTo(other.getAlgorithm());
        if (algorithm != 0) {
            return algorithm;
        }
        // The cast to the other record type holds because equal algorithms mean both operands are
        // the same record type.
        return switch (self) {
            case Sha1Digest sha1 -> sha1.compareDigest((Sha1Digest) other);
            case Sha256Digest sha256 -> sha256.compareDigest((Sha256Digest) other);
        };
    };

    Algorithm2 getAlgorithm();

    /**
     * The digest as hex digits, in lower case.
     */
    String toHexString();

    byte[] toBytes();

    /**
     * Parses a hex string of 40 or 64 characters: the counts of SHA-1 and SHA-256 digits. Every character has to
     * be a hex digit.
     */
    static Digest parseHex(CharSequence input) {
        // The input is passed twice so that error messages quote what the caller gave.
        return parseHexDigits(input, input);
    }

    /**
     * A {@link #parseHex hex digest}, or empty when the string is not one.
     */
    static Optional<Digest> tryParseHex(CharSequence string) {
        // Length and digits are checked first so that parseHex cannot throw here; on success the
        // digits are scanned a second time.
        return Algorithm2.forHexLength(string.length()).isPresent() && isHexString(string)
            ? Optional.of(parseHex(string))
            : Optional.empty();
    }

    /**
     * Parses a hex digest, optionally with its algorithm prefix, such as "sha1:"; without one, the algorithm follows
     * from the number of hex characters. With a prefix but an unknown algorithm, or a hex part that does not match
     * the algorithm's digest length, the digest is invalid.
     */
    static Digest parse(String value) {
        // With no colon, split is -1 and substring(0) is the whole value. For "sha1:" plus 40
        // digits, split is 4 and hex is the 40 digits.
        int split = value.indexOf(':');
        String hex = value.substring(split + 1);
        if (split >= 0) {
            Algorithm2 algorithm = Algorithm2.forPrefix(value.substring(0, split))
                .orElseThrow(() -> new IllegalArgumentException("'" + value + "' is not a digest: the prefix has to be sha1: or sha256:."));
            // A prefix fixes the expected length: "sha256:" followed by 40 digits fails here,
            // although 40 bare digits would parse as SHA-1.
            if (algorithm.getHexLength() != hex.length()) {
                throw new IllegalArgumentException("'" + value + "' is not a digest: a " + algorithm.getPrefix() + " digest has " + algorithm.getHexLength()
                    + " hex characters, but this has " + hex.length() + ".");
            }
        }
        return parseHexDigits(hex, value);
    }

    private static Digest parseHexDigits(CharSequence input, CharSequence wholeInput) {
        // The count of characters alone chooses the algorithm: 40 gives SHA-1, 64 gives SHA-256,
        // and any other count throws.
        var algorithm = Algorithm2.forHexLength(input.length())
            .orElseThrow(() -> new IllegalArgumentException("'" + wholeInput + "' is not a digest: "
                + "expected 40 (SHA-1) or 64 (SHA-256) hex characters, but got " + input.length() + "."));
        if (!isHexString(input)) {
            throw new IllegalArgumentException("'" + wholeInput + "' is not a digest: it holds characters other than hex digits.");
        }
        return switch (algorithm) {
            // Characters 0–15 and 16–31 become the two longs, and the last 8 characters (32–39)
            // become the int.
            case SHA1 -> new Sha1Digest(
                hexWord(input, 0),
                hexWord(input, 1),
                HexFormat.fromHexDigits(input, 32, 40));
            case SHA256 -> new Sha256Digest(
                hexWord(input, 0),
                hexWord(input, 1),
                hexWord(input, 2),
                hexWord(input, 3));
        };
    }

    static Digest fromBytes(byte[] bytes) {
        // ByteBuffer reads big-endian, matching the order in which toBytes writes, so the bytes
        // keep their hex order.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return switch (bytes.length) {
            case 20 -> new Sha1Digest(buffer.getLong(), buffer.getLong(), buffer.getInt());
            case 32 -> new Sha256Digest(buffer.getLong(), buffer.getLong(), buffer.getLong(), buffer.getLong());
            default -> throw new IllegalArgumentException(
                "Not a digest: expected 20 (SHA-1) or 32 (SHA-256) bytes, but got " + bytes.length + ".");
        };
    }

    /**
     * The digest the {@code bytes} hold, or empty when they hold neither 20 (SHA-1) nor 32 (SHA-256) bytes.
     */
    static Optional<Digest> tryFromBytes(byte[] bytes) {
        // Lengths are checked first so that fromBytes cannot throw.
        return bytes.length == 20 || bytes.length == 32 ? Optional.of(fromBytes(bytes)) : Optional.empty();
    }

    private static boolean isHexString(CharSequence input) {
        // An empty input passes, but every caller checks the length before this.
        for (int i = 0; i < input.length(); i++) {
            if (!HexFormat.isHexDigit(input.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static long hexWord(CharSequence input, int wordIndex) {
        // Word 1 covers characters 16 to 31. Sixteen digits can exceed Long.MAX_VALUE: "ffff…"
        // parses to a negative long, which is why comparisons use compareUnsigned.
        return HexFormat.fromHexDigitsToLong(input, wordIndex * 16, wordIndex * 16 + 16);
    }

    /**
     * 160 bits split as 64 + 64 + 32, which gives 20 bytes or 40 hex digits.
     */
    record Sha1Digest(long high, long middle, int low) implements Digest, Comparable {

        @Override
        public Algorithm2 getAlgorithm() {
            return Algorithm2.SHA1;
        }

        @Override
        public String toHexString() {
            HexFormat hex = HexFormat.of();
            // HexFormat pads each long to 16 digits and the int to 8, keeping leading zeros. The
            // result is always 40 lower-case characters.
            return hex.toHexDigits(high) + hex.toHexDigits(middle) + hex.toHexDigits(low);
        }

        @Override
        public byte[] toBytes() {
            return ByteBuffer.allocate(20).putLong(high).putLong(middle).putInt(low).array();
        }

        public int compareDigest(Sha1Digest other) {
            // Unsigned, so a word whose top bit is set sorts after one whose top bit is clear, as
            // its hex form does.
            int cmp = Long.compareUnsigned(high, other.high);
            if (cmp == 0) {
                cmp = Long.compareUnsigned(middle, other.middle);
            }
            if (cmp == 0) {
                cmp = Integer.compareUnsigned(low, other.low);
            }
            return cmp;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Sha1Digest other
                && high == other.high
                && middle == other.middle
                && low == other.low;
        }

        @Override
        public int hashCode() {
            // Only the low 32 bits of the first word feed the hash; equal digests share that word,
            // so equal digests get equal hashes.
            return (int) high;
        }

        @Override
        public String toString() {
            return "sha1:" + toHexString();
        }

        @Override
        public int compareTo(Object other) {
            return compareDigest((Sha1Digest) other);
        }
    }

    /**
     * 256 bits as four longs, which gives 32 bytes or 64 hex digits.
     */
    record Sha256Digest(long part0, long part1, long part2, long part3) implements Digest, Comparable {

        @Override
        public Algorithm2 getAlgorithm() {
            return Algorithm2.SHA256;
        }

        @Override
        public String toHexString() {
            HexFormat hex = HexFormat.of();
            return hex.toHexDigits(part0) + hex.toHexDigits(part1)
                + hex.toHexDigits(part2) + hex.toHexDigits(part3);
        }

        @Override
        public byte[] toBytes() {
            // The words are written big-endian in field order, the layout fromBytes reads back.
            return ByteBuffer.allocate(32).putLong(part0).putLong(part1).putLong(part2).putLong(part3).array();
        }

        public int compareDigest(Sha256Digest other) {
            int cmp = Long.compareUnsigned(part0, other.part0);
            if (cmp == 0) {
                cmp = Long.compareUnsigned(part1, other.part1);
            }
            if (cmp == 0) {
                cmp = Long.compareUnsigned(part2, other.part2);
            }
            if (cmp == 0) {
                cmp = Long.compareUnsigned(part3, other.part3);
            }
            return cmp;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Sha256Digest that
                && part0 == that.part0 && part1 == that.part1 && part2 == that.part2 && part3 == that.part3;
        }

        @Override
        public int hashCode() {
            return (int) part0;
        }

        @Override
        public String toString() {
            return "sha256:" + toHexString();
        }

        @Override
        public int compareTo(Object other) {
            return compareDigest((Sha256Digest) other);
        }
    }

    /**
     * Declaration order sets the ordinals that COMPARATOR compares.
     */
    enum Algorithm2 {

        SHA1("sha1", 40),
        SHA256("sha256", 64);

        private final String prefix;
        private final int hexLength;

        Algorithm2(String prefix, int hexLength) {
            this.prefix = prefix;
            this.hexLength = hexLength;
        }

        /**
         * The lower-case prefix of this algorithm's digests, such as "sha1" - the part preceding ':'.
         */
        public String getPrefix() {
            return prefix;
        }

        /**
         * The length of a digest's {@linkplain Digest#toHexString() hex string}.
         */
        public int getHexLength() {
            return hexLength;
        }

        /**
         * The length of a digest's byte array ({@linkplain Digest#toBytes}).
         */
        public int getByteLength() {
            // Each byte takes two hex digits: 40 / 2 = 20 for SHA-1 and 64 / 2 = 32 for SHA-256.
            return hexLength / 2;
        }

        /**
         * The algorithm of {@code length} hex characters - 40 for SHA-1, 64 for SHA-256 - or empty for anything else.
         */
        public static Optional<Algorithm2> forHexLength(int length) {
            return switch (length) {
                case 40 -> Optional.of(SHA1);
                case 64 -> Optional.of(SHA256);
                default -> Optional.empty();
            };
        }

        /**
         * The algorithm whose lower-case name matches {@code prefix} ignoring case, such as "sha1" or "SHA1", or
         * empty for anything else.
         */
        public static Optional<Algorithm2> forPrefix(String prefix) {
            // Locale.ROOT keeps lower-casing the same whatever the default locale is, so "SHA256"
            // maps to "sha256" everywhere.
            String name = prefix.toLowerCase(Locale.ROOT);
            for (Algorithm2 algorithm : values()) {
                if (algorithm.prefix.equals(name)) {
                    return Optional.of(algorithm);
                }
            }
            return Optional.empty();
        }
    }

}
