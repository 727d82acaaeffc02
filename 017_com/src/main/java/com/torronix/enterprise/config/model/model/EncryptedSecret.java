/*
 * Holds a secret in one of two forms: plain text, or three byte arrays (key ID, init vector and
 * encrypted data). It converts the secret to and from a prefixed string, "plain:" or "aes256:",
 * which is also its JSON form. fromString picks the form by prefix and asString writes it back, so
 * the two round-trip. FORMAT and validate offer a separate regex check of the same syntax. The
 * accessors plainValue and aes256 each work for one form only and throw IllegalStateException for
 * the other.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.edgenode.Errors;
import com.torronix.enterprise.edgenode.RegexPattern;
import com.torronix.enterprise.edgenode.SecretCodec;
import com.torronix.obfuscation.Keep;

import java.util.Arrays;
import java.util.List;

@Keep
public final class EncryptedSecret {

    /**
     * Matches either the plain prefix followed by at least one character, or the aes256 prefix
     * followed by the codec's regex for the three byte fields.
     */
    public static final RegexPattern FORMAT = RegexPattern.compile("(?:" + PlainSecret.PLAIN_PATTERN + "|" + Aes256Secret.AES_PATTERN.regex() + ")");

    /**
     * Set once in the constructor. Its runtime subclass, Aes256Secret or PlainSecret, is what
     * isEncrypted, asString and the accessors branch on.
     */
    public final SecretValue value;

    public EncryptedSecret(SecretValue value) {
        this.value = value;
    }

    public boolean isEncrypted() {
        return value instanceof Aes256Secret;
    }

    public String plainValue() {
        if (isEncrypted()) {
            throw new IllegalStateException("secret is encrypted");
        }
        return ((PlainSecret) value).plainText;
    }

    public Aes256Secret aes256() {
        if (value instanceof Aes256Secret) {
            return (Aes256Secret) value;
        } else {
            throw new IllegalStateException("secret is not encrypted");
        }
    }

    /**
     * The package-private constructor keeps subclasses within this package.
     */
    public static class SecretValue {
        SecretValue() { }
    }

    public static final class Aes256Secret extends SecretValue {
        public static final int KEY_LENGTH = 12;
        private static final String AES_PREFIX = "aes256:";

        /**
         * Encodes three segments in order: keyId and initVector with KEY_LENGTH bytes each, then
         * encrypted taking whatever remains.
         */
        private static final SecretCodec.Codec CODEC = SecretCodec.create(b -> b
            .fixed(Aes256Secret.KEY_LENGTH)
            .fixed(Aes256Secret.KEY_LENGTH)
            .rest());

        final static RegexPattern AES_PATTERN = RegexPattern.compile(Aes256Secret.AES_PREFIX + Aes256Secret.CODEC.pattern.regex());

        public final byte[] keyId;
        public final byte[] initVector;
        public final byte[] encrypted;

        /**
         * Both keyId and initVector must be exactly KEY_LENGTH (12) bytes; encrypted has no length
         * check.
         */
        public Aes256Secret(byte[] keyId, byte[] initVector, byte[] encrypted) {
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
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Aes256Secret that = (Aes256Secret) o;
            // Arrays.equals compares contents, whereas == on the arrays would compare only
            // references; hashCode below matches by using Arrays.hashCode.
            return Arrays.equals(keyId, that.keyId) &&
                Arrays.equals(initVector, that.initVector) &&
                Arrays.equals(encrypted, that.encrypted);
        }

        @Override
        public int hashCode() {
            int result = Arrays.hashCode(keyId);
            result = 31 * result + Arrays.hashCode(initVector);
            result = 31 * result + Arrays.hashCode(encrypted);
            return result;
        }

        String encode() {
            return CODEC.encode(keyId, initVector, encrypted);
        }

        /**
         * Indices 0, 1 and 2 follow the fixed, fixed, rest order of CODEC, and the constructor
         * re-checks both fixed lengths.
         */
        static Aes256Secret decode(String string) {
            List<byte[]> dec = CODEC.decode(string);
            return new Aes256Secret(dec.get(0), dec.get(1), dec.get(2));
        }

        @Override
        public String toString() {
            // Shows the encoded bytes without the aes256 prefix.
            return "Aes256{" + encode() + "}";
        }
    }

    public static final class PlainSecret extends SecretValue {
        private static final String PLAIN_PREFIX = "plain:";
        /**
         * Requires at least one character after the prefix. fromString does not apply this check.
         */
        static final String PLAIN_PATTERN = PLAIN_PREFIX + ".+";

        public final String plainText;

        PlainSecret(String plain) {
            this.plainText = plain;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PlainSecret that = (PlainSecret) o;
            return plainText.equals(that.plainText);
        }

        @Override
        public int hashCode() {
            return plainText.hashCode();
        }
    }

    @Override
    public String toString() {
        // PlainSecret has no toString override, so it prints with Object's default form and its
        // plain text does not appear here.
        return "EncryptedSecret{" +
            "value=" + value +
            '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EncryptedSecret that = (EncryptedSecret) o;
        return value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    /**
     * For example, plain("pw") yields "plain:pw", and fromString on that string returns an equal
     * EncryptedSecret.
     */
    @JsonValue
    public String asString() {
        if (value instanceof PlainSecret) {
            return PlainSecret.PLAIN_PREFIX +
                ((PlainSecret) value).plainText;
        }
        if (value instanceof Aes256Secret) {
            return Aes256Secret.AES_PREFIX +
                ((Aes256Secret) value).encode();
        }
        // Reached only for a SecretValue subclass other than the two handled above.
        throw Errors.unhandled(value);
    }

    public static boolean validate(String string) {
        return FORMAT.matches(string);
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static EncryptedSecret fromString(String string) {
        // Chooses the form by prefix alone and never tests the string against FORMAT. Any string
        // with neither prefix ends in Errors.unhandled.
        if (string.startsWith(PlainSecret.PLAIN_PREFIX)) {
            return new EncryptedSecret(new PlainSecret(string.substring(PlainSecret.PLAIN_PREFIX.length())));
        } else if (string.startsWith(Aes256Secret.AES_PREFIX)) {
            return new EncryptedSecret(Aes256Secret.decode(string.substring(Aes256Secret.AES_PREFIX.length())));
        }
        throw Errors.unhandled(string);
    }

    public static EncryptedSecret plain(String password) {
        return new EncryptedSecret(new PlainSecret(password));
    }

    public static EncryptedSecret encrypted(Aes256Secret password) {
        return new EncryptedSecret(password);
    }

}
