/*
 * Wraps a Sha256 salted hash of a secret and converts it to and from a single string, which
 * Jackson uses as the JSON form through JsonValue and the delegating JsonCreator. SERIALIZER
 * defines the layout: a fixed 32-byte part followed by the remainder, filled with the salt and
 * then the hash. Equality and hash code delegate to the wrapped SaltedHash.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.buildcachenode.PayloadCodec;
import com.torronix.enterprise.buildcachenode.SaltedHash;
import com.torronix.enterprise.edgenode.PatternValue;
import com.torronix.obfuscation.Keep;

import java.util.List;

@Keep
public final class Sha256HashedSecretString {

    private static final PayloadCodec.Format SERIALIZER =
        PayloadCodec.create(b -> b.fixedPart(32).remainder());

    public static Sha256HashedSecretString ofUnsafeConstantSalt(String secret) {
        return new Sha256HashedSecretString(
            SaltedHash.Algorithm.Sha256.HASHER.hash(secret)
        );
    }

    /**
     * PATTERN reads SERIALIZER during static initialization, which runs in textual order, so
     * SERIALIZER must stay declared above it or PATTERN would read null.
     */
    public static final PatternValue PATTERN = SERIALIZER.pattern;

    public final SaltedHash<SaltedHash.Algorithm.Sha256> secret;

    private Sha256HashedSecretString(SaltedHash<SaltedHash.Algorithm.Sha256> secret) {
        this.secret = secret;
    }

    @JsonValue
    public String asString() {
        return SERIALIZER.encode(secret.salt, secret.hash);
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static Sha256HashedSecretString fromString(String string) {
        // The first decoded payload goes to HASHER.of first and the second after it, matching the
        // salt-then-hash order that asString encodes; List.get throws if fewer than two payloads
        // come back.
        List<?> payloads = SERIALIZER.decode(string);
        return new Sha256HashedSecretString(
            SaltedHash.Algorithm.Sha256.HASHER.of((byte[]) payloads.get(0), (byte[]) payloads.get(1))
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        Sha256HashedSecretString that = (Sha256HashedSecretString) o;
        return secret.equals(that.secret);
    }

    @Override
    public int hashCode() {
        return secret.hashCode();
    }

    @Override
    public String toString() {
        return "HashedSecret{" + asString() + '}';
    }

    public static Sha256HashedSecretString of(SaltedHash<SaltedHash.Algorithm.Sha256> secret) {
        return new Sha256HashedSecretString(secret);
    }
}
