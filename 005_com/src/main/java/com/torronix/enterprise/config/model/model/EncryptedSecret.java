/*
 * Wraps a configuration secret that is either plain text or an Aes256 payload, and maps it to and
 * from one prefixed string, which Jackson uses as its JSON value. fromString picks the kind by
 * prefix and strips the prefix. asString puts the prefix back, and for Aes256 the PayloadCodec
 * joins key ID, init vector and ciphertext. FORMAT checks the same shapes as a regex without
 * building anything, and equals and hashCode defer to the wrapped Value.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.buildcachenode.EnumErrors;
import com.torronix.enterprise.edgenode.PatternValue;
import com.torronix.enterprise.buildcachenode.PayloadCodec;
import com.torronix.obfuscation.Keep;

import java.util.Arrays;
import java.util.List;

@Keep
public final class EncryptedSecret {
    /**
     * Anchors once around both alternatives; each inner pattern is taken unanchored so it can sit
     * inside the group.
     */
    public static final PatternValue FORMAT = PatternValue.anchored("(?:" + Plain.PLAIN_PATTERN + "|" + Aes256.PATTERN.unanchored().getPattern() + ")");

    public final Value value;

    public EncryptedSecret(Value value) {
        this.value = value;
    }

    public boolean isEncrypted() {
        return value instanceof Aes256;
    }

    public String plainValue() {
        if (isEncrypted()) {
            throw new IllegalStateException("secret is encrypted");
        }
        return ((Plain) value).text;
    }

    public Aes256 aes256() {
        if (value instanceof Aes256) {
            return ((Aes256) value);
        }
        throw new IllegalStateException("secret is not encrypted");
    }

    /**
     * Its private constructor lets only classes nested here extend it, which limits the kinds to
     * Plain and Aes256, the two that asString handles.
     */
    public static class Value {
        private Value() {
        }
    }

    public static final class Plain extends Value {
        private static final String PLAIN_PREFIX = "plain:";

        /**
         * Needs at least one character after the prefix, so validate rejects a bare prefix.
         */
        static final String PLAIN_PATTERN = PLAIN_PREFIX + ".+";

        public final String text;

        private Plain(String plain) {
            this.text = plain;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            final Plain other = (Plain) o;
            return text.equals(other.text);
        }

        @Override
        public int hashCode() {
            return text.hashCode();
        }
    }

    @Override
    public String toString() {
        return "EncryptedSecret{" +
            "value=" + value +
            '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final EncryptedSecret that = (EncryptedSecret) o;
        return value.equals(that.value);
    }

    public static final class Aes256 extends Value {
        /**
         * Both the key ID and the init vector must be exactly this many bytes, and the codec reads
         * two parts of this exact size.
         */
        public static final int KEY_LENGTH = 12;
        private static final String PREFIX = "aes256:";
        /**
         * Part order is key ID, then init vector, then every remaining byte as ciphertext; encode
         * writes the parts in that order, and parse reads them back as indices 0, 1 and 2.
         */
        private static final PayloadCodec.Format codec = PayloadCodec.create(builder1 -> builder1
                .fixedPart(KEY_LENGTH)
                .fixedPart(KEY_LENGTH) // initVector
                .remainder());
        static final PatternValue PATTERN = PatternValue.anchored(PREFIX + codec.pattern.unanchored().getPattern());
        public final byte[] keyId;
        public final byte[] initVector;
        public final byte[] encrypted;

        /**
         * Throws IllegalArgumentException when the key ID or the init vector has the wrong length;
         * the ciphertext length is not checked.
         */
        public Aes256(byte[] keyId, byte[] initVector, byte[] encrypted) {
            if (keyId.length != KEY_LENGTH) {
                throw new IllegalArgumentException("invalid key ID length: " + keyId.length);
            }
            this.keyId = keyId;
            if (initVector.length != KEY_LENGTH) {
                throw new IllegalArgumentException("invalid iv length: " + initVector.length);
            }
            this.initVector = initVector;
            this.encrypted = encrypted;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            final Aes256 other = (Aes256) o;
            // Compares array contents rather than references; hashCode folds the same three arrays
            // in the same order, so equal values hash alike.
            if (!Arrays.equals(keyId, other.keyId)) {
                return false;
            }
            if (!Arrays.equals(initVector, other.initVector)) {
                return false;
            }
            return Arrays.equals(encrypted, other.encrypted);
        }

        @Override
        public int hashCode() {
            int result = Arrays.hashCode(keyId);
            result = 31 * result + Arrays.hashCode(initVector);
            result = 31 * result + Arrays.hashCode(encrypted);
            return result;
        }

        private String encode() {
            return codec.encode(keyId, initVector, encrypted);
        }

        /**
         * Takes the payload after the prefix; if the decoded parts have the wrong sizes, the
         * constructor throws.
         */
        private static Aes256 parse(String str) {
            final List<byte[]> marks = codec.decode(str);
            return new Aes256(
                marks.get(0),
                marks.get(1),
                marks.get(2)
            );
        }

        @Override
        public String toString() {
            return "Aes256{" + encode() + "}";
        }
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    /**
     * Restores each kind's prefix. For example, plain("x") serialises as "plain:x", and an Aes256
     * value serialises as its prefix followed by the encoded payload.
     */
    @JsonValue
    public String asString() {
        if (value instanceof Plain) {
            return Plain.PLAIN_PREFIX + ((Plain) value).text;
        }
        if (value instanceof Aes256) {
            return Aes256.PREFIX + ((Aes256) value).encode();
        }
        throw EnumErrors.unexpected(value);
    }

    /**
     * Checks shape only; the payload is not decoded.
     */
    public static boolean validate(String value) {
        return FORMAT.matches(value);
    }

    /**
     * The prefix decides the kind, and a string with neither prefix throws what
     * EnumErrors.unexpected returns. For example, "plain:abc" yields a Plain with text abc.
     */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static EncryptedSecret fromString(String string) {
        if (string.startsWith(Plain.PLAIN_PREFIX)) {
            return new EncryptedSecret(new Plain(string.substring(Plain.PLAIN_PREFIX.length())));
        } else if (string.startsWith(Aes256.PREFIX)) {
            return new EncryptedSecret(Aes256.parse(string.substring(Aes256.PREFIX.length())));
        }
        throw EnumErrors.unexpected(string);
    }

    public static EncryptedSecret plain(String plain) {
        return new EncryptedSecret(new Plain(plain));
    }

    public static EncryptedSecret encrypted(Aes256 encrypted) {
        return new EncryptedSecret(encrypted);
    }
}
