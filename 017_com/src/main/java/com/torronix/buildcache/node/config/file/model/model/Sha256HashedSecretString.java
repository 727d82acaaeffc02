/*
 * Wraps a salted SHA-256 hash of a secret so that it can be kept in configuration as a single
 * string and read back. The shared SERIALIZER turns the salt and hash into text and back, Jackson
 * calls asString and fromString for that conversion, and equality and hashing follow the wrapped
 * Hashing2 value alone.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.edgenode.Hashing2;
import com.torronix.enterprise.edgenode.PatternValue;
import com.torronix.enterprise.edgenode.SecretSerializer;
import com.torronix.obfuscation.Keep;

import java.util.List;

@Keep
public final class Sha256HashedSecretString {

    /**
     * One definition, configured with length 32, drives format, parse and PATTERN, so written text
     * and read text follow the same layout.
     */
    private static final SecretSerializer.Definition SERIALIZER =
            SecretSerializer
                    .define(builder -> builder.length(32).build());

    // attaches a hard-coded salt
    public static Sha256HashedSecretString ofUnsafeConstantSalt(String secret) {
        return new Sha256HashedSecretString(Hashing2.Algorithms.Sha256.factory.fromSecret(secret));
    }


    public static final PatternValue PATTERN = SERIALIZER.pattern;

    public final Hashing2<Hashing2.Algorithms.Sha256> secret;

    private Sha256HashedSecretString(Hashing2<Hashing2.Algorithms.Sha256> secret) {
        this.secret = secret;
    }

    @JsonValue
    public String asString() {
        // Salt goes first and hash second; fromString reads the parsed parts back in that same
        // order.
        return SERIALIZER.format(secret.salt, secret.hash);
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static Sha256HashedSecretString fromString(String string) {
        List<byte[]> bytes = SERIALIZER.parse(string);
        return new Sha256HashedSecretString(Hashing2.Algorithms.Sha256.factory.fromParts(bytes.get(0), bytes.get(1)));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Sha256HashedSecretString that = (Sha256HashedSecretString) o;
        return secret.equals(that.secret);
    }

    @Override
    public int hashCode() {
        return secret.hashCode();
    }

    @Override
    public String toString() {
        // Built from asString, so it shows the salt and hash text rather than the plain secret.
        return "HashedSecret{" + asString() + "}";
    }

    public static Sha256HashedSecretString of(Hashing2<Hashing2.Algorithms.Sha256> secret) {
        return new Sha256HashedSecretString(secret);
    }
}
