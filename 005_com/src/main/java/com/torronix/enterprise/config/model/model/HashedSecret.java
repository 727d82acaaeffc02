/*
 * Wraps a salted password hash and turns it into a single string for JSON and back again, where
 * fromString undoes asString. New values come from the of factories, which hash with the
 * STRONG_AND_SLOW strategy, and test checks a candidate password against the stored salt and hash
 * with that same strategy. Equality and hashCode defer to the wrapped SecretKeyHashedSecret.
 * Methods that take a char array hand it to SecretWiper.wipe once they are done with it, so
 * callers should treat that array as used up.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.buildcachenode.PatternValue;
import com.torronix.enterprise.buildcachenode.PayloadCodec;
import com.torronix.enterprise.buildcachenode.SecretWiper;
import com.torronix.obfuscation.Keep;
import com.torronix.security.secretkey.SecretKeyHashedSecret;
import com.torronix.security.secretkey.SecretKeyHashedSecretWithMetadata;
import com.torronix.security.secretkey.SecretKeyHasher;

import java.util.Arrays;
import java.util.List;

@Keep
public final class HashedSecret {

    // Serialized form: a 32-byte salt followed by the hash
    private static final PayloadCodec.Serializer SERIALIZER = PayloadCodec.create(builder -> builder
        .fixedLength(32)
        .remainder()
    );
    /**
     * This is the pattern of the encoded form that asString produces and fromString accepts.
     */
    public static final PatternValue PATTERN = SERIALIZER.pattern;

    private final SecretKeyHashedSecret hashed;
    /**
     * of, test and asSecretKeyHashedSecretWithMetadata all share this one strategy. The encoded
     * string carries only the salt and the hash, so the strategy is not stored alongside them.
     */
    private static final SecretKeyHasher.HashStrategy CRYPTO_TYPE = SecretKeyHasher.HashStrategy.STRONG_AND_SLOW;

    private HashedSecret(SecretKeyHashedSecret hashed) {
        this.hashed = hashed;
    }

    @JsonValue
    public String asString() {
        return SERIALIZER.encode(hashed.salt, hashed.hash);
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static HashedSecret fromString(String string) {
        // Element 0 is the fixed 32-byte salt and element 1 is the remaining bytes, which form the
        // hash. This matches the order in which asString passes them to encode.
        List<?> list = SERIALIZER.decode(string);
        byte[] salt = (byte[]) list.get(0);
        byte[] hash = (byte[]) list.get(1);
        return new HashedSecret(new SecretKeyHashedSecret(salt, hash));
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HashedSecret that = (HashedSecret) o;

        return hashed.equals(that.hashed);
    }

    @Override
    public int hashCode() {
        return hashed.hashCode();
    }

    @Override
    public String toString() {
        return "HashedPassword{" + asString() + "}";
    }

    public boolean test(char[] password) {
        // Verification has to run before the wipe, because wiping first would check the cleared
        // array instead of the password.
        boolean matches = SecretKeyHasher.verifyChars(CRYPTO_TYPE, password, hashed);
        SecretWiper.wipe(password);
        return matches;
    }

    public static HashedSecret of(char[] password) {
        // The hash is taken before the array is wiped, for the same reason as in test.
        HashedSecret secret = new HashedSecret(SecretKeyHasher.hash(CRYPTO_TYPE, password));
        SecretWiper.wipe(password);
        return secret;
    }

    public static HashedSecret of(String password) {
        // toCharArray returns a fresh array, so only that array is wiped, and the String itself is
        // left unchanged.
        return of(password.toCharArray());
    }

    public static HashedSecret of(SecretKeyHashedSecret secret) {
        return new HashedSecret(secret);
    }

    public SecretKeyHashedSecret asSecretKeyHashedSecret() {
        return hashed;
    }

    public SecretKeyHashedSecretWithMetadata asSecretKeyHashedSecretWithMetadata() {
        // Pairs the stored salt and hash with the strategy constant, the same one used for hashing
        // and verifying.
        return new SecretKeyHashedSecretWithMetadata(hashed, CRYPTO_TYPE);
    }

    public static HashedSecret ofUnsafeConstantSalt(String password) {
        byte[] salt = new byte[32];
        Arrays.fill(salt, (byte) '0');
        return new HashedSecret(SecretKeyHasher.hashWithSalt(CRYPTO_TYPE, password.toCharArray(), salt));
    }
}
