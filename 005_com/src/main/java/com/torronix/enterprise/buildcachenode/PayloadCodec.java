package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.PatternValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.Consumer;

/**
 * Packs byte arrays into one base64 string: parts of fixed length in order, then optionally one
 * part taking the remaining bytes.
 */
public final class PayloadCodec {

    private static final String BASE64_CHARS = "[A-Za-z0-9+/]*={0,2}";

    /**
     * A whole base64 string; with {@link #encode}/{@link #decode} written from their caller, the
     * settings model's {@code BinaryData}.
     */
    public static final PatternValue BASE64 = PatternValue.anchored(BASE64_CHARS);

    /**
     * Plain base64 of any length, as the body of a PEM block (written from its caller, the settings
     * model's X509CertificateSet, which frames {@link Format#regex} with the BEGIN/END lines).
     */
    public static final Format CODEC = create(Builder::remainder);

    private PayloadCodec() {
    }

    public static Format create(Consumer<? super Builder> spec) {
        Builder builder = new Builder();
        spec.accept(builder);
        return new Format(builder.lengths, builder.remainder);
    }

    public static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] decode(String base64) {
        BASE64.requireMatch(base64);
        return Base64.getDecoder().decode(base64);
    }

    public static final class Builder {
        private final List<Integer> lengths = new ArrayList<>();
        private boolean remainder;

        private Builder() {
        }

        public Builder fixedPart(int length) {
            lengths.add(length);
            return this;
        }

        public Builder remainder() {
            remainder = true;
            return this;
        }
    }

    public static final class Format {
        public final PatternValue pattern = PatternValue.anchored(BASE64_CHARS);
        private final List<Integer> lengths;
        private final boolean remainder;

        private Format(List<Integer> lengths, boolean remainder) {
            this.lengths = List.copyOf(lengths);
            this.remainder = remainder;
        }

        /**
         * The encoded text as PEM (RFC 7468) carries it, for a larger pattern: base64 lines broken
         * by LF or CRLF, padding only at the end.
         */
        public String regex() {
            return "(?:[A-Za-z0-9+/]+\\r?\\n)*" + BASE64_CHARS;
        }

        public String encode(byte[]... parts) {
            int fixed = lengths.size();
            if (parts.length != fixed + (remainder ? 1 : 0)) {
                throw new IllegalArgumentException("Expected " + (fixed + (remainder ? 1 : 0)) + " parts, got " + parts.length);
            }
            byte[] all = new byte[Arrays.stream(parts).mapToInt(p -> p.length).sum()];
            int offset = 0;
            for (int i = 0; i < parts.length; i++) {
                if (i < fixed && parts[i].length != lengths.get(i)) {
                    throw new IllegalArgumentException("Part " + i + " must be " + lengths.get(i) + " bytes long");
                }
                System.arraycopy(parts[i], 0, all, offset, parts[i].length);
                offset += parts[i].length;
            }
            return Base64.getEncoder().encodeToString(all);
        }

        public List<byte[]> decode(String encoded) {
            pattern.requireMatch(encoded);
            byte[] all = Base64.getDecoder().decode(encoded);
            List<byte[]> parts = new ArrayList<>();
            int offset = 0;
            for (int length : lengths) {
                if (offset + length > all.length) {
                    throw new IllegalArgumentException("Payload is shorter than its fixed parts");
                }
                parts.add(Arrays.copyOfRange(all, offset, offset + length));
                offset += length;
            }
            if (remainder) {
                parts.add(Arrays.copyOfRange(all, offset, all.length));
            } else if (offset != all.length) {
                throw new IllegalArgumentException("Payload is longer than its fixed parts");
            }
            return parts;
        }
    }

}
