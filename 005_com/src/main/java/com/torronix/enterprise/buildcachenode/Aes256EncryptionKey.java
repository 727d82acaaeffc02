/*
 * Holds an AES key of 32 bytes together with a 12-byte nonce, and turns the pair into text and
 * back. The text form is "aes256:" followed by a codec payload in which the nonce comes first and
 * the key second. encode and fromString are inverses: fromString is also the Jackson creator.
 * generate makes a fresh key and nonce from secure randomness. equals and hashCode compare the
 * nonce bytes and the key together.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class Aes256EncryptionKey {

    public static final int IV_LENGTH = 12;
    public static final int KEY_LENGTH = 32;
    /**
     * The part lengths are registered in order, nonce then key, and fromString relies on that
     * order when it reads index 0 as the nonce and index 1 as the key.
     */
    private static final PayloadCodec.Codec CODEC = PayloadCodec.create(builder -> builder
        .partLength(IV_LENGTH)
        .partLength(KEY_LENGTH));
    public static final String PREFIX = "aes256:";
    /**
     * The prefix is joined to the codec's own pattern, so isValid checks both the prefix and the
     * shape of the payload.
     */
    public static final PatternValue PARSER = PatternValue.of(PREFIX + CODEC.patternValue.pattern());

    private final static String ALGORITHM = "AES";

    public final byte[] nonce;
    public final SecretKey secretKey;

    public Aes256EncryptionKey(byte[] nonce, SecretKey secretKey) {
        this.nonce = nonce;
        this.secretKey = secretKey;
    }

    public String encode() {
        return PREFIX + CODEC.encode(nonce, secretKey.getEncoded());
    }

    public static boolean isValid(String string) {
        return PARSER.matches(string);
    }

    @JsonCreator
    public static Aes256EncryptionKey fromString(String string) {
        // Rejects input without the prefix before decoding; a null string fails here with
        // NullPointerException.
        if (!string.startsWith(PREFIX)) {
            throw new IllegalArgumentException("Expecting " + string + " to start with " + PREFIX);
        }
        String payload = string.substring(PREFIX.length());
        List<byte[]> bytes = CODEC.decode(payload);
        byte[] nonce = bytes.get(0);
        byte[] key = bytes.get(1);
        return new Aes256EncryptionKey(nonce, new SecretKeySpec(key, ALGORITHM));
    }

    public static Aes256EncryptionKey generate() {
        final KeyGenerator keyGen;
        try {
            keyGen = KeyGenerator.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Missing algorithm", e);
        }
        // 32 bytes times 8 gives a 256-bit AES key.
        keyGen.init(KEY_LENGTH * 8, new SecureRandom());
        byte[] nonce = SecureRandomBytes.generate(IV_LENGTH);
        return new Aes256EncryptionKey(nonce, keyGen.generateKey());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Aes256EncryptionKey that = (Aes256EncryptionKey) o;
        if (!Arrays.equals(nonce, that.nonce)) {
            return false;
        }
        return secretKey.equals(that.secretKey);
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(nonce);
        result = 31 * result + secretKey.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Aes256EncryptionKey{" + encode() + '}';
    }
}
