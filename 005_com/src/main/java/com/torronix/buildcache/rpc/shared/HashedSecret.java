/*
 * Carries a salted secret hash as two lowercase hex strings plus an algorithm tag, and converts it
 * to and from a SaltedHash. ofSecret hashes plain text with Sha256 and passes the result through
 * fromSaltedHash, while toSaltedHash reverses the hex step.
 */
package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.io.BaseEncoding;
import com.torronix.enterprise.buildcachenode.SaltedHash;
import com.torronix.obfuscation.KeepProperties;

@KeepProperties
public final class HashedSecret {

    public final String hash;
    public final String salt;
    public final String algorithm;

    @JsonCreator
    public HashedSecret(String hash, String salt, String algorithm) {
        this.hash = hash;
        this.salt = salt;
        this.algorithm = algorithm;
    }

    /**
     * Decoding with this encoding rejects uppercase or odd-length text with
     * IllegalArgumentException, so hash and salt must stay in the form fromSaltedHash writes.
     */
    private static final BaseEncoding LOWER_HEX = BaseEncoding.base16().lowerCase();

    public static HashedSecret ofSecret(String secret) {
        SaltedHash<SaltedHash.Algorithm.Sha256> secrets = SaltedHash.Algorithm.Sha256.INSTANCE.hash(secret);
        return fromSaltedHash(secrets);
    }

    public static HashedSecret fromSaltedHash(SaltedHash<SaltedHash.Algorithm.Sha256> secret) {
        return new HashedSecret(LOWER_HEX.encode(secret.hash), LOWER_HEX.encode(secret.salt), "sha256");
    }

    public SaltedHash<SaltedHash.Algorithm.Sha256> toSaltedHash() {
        // SaltedHash takes the salt before the hash, which is the reverse of this class's
        // constructor order; the stored algorithm string is not consulted here.
        return new SaltedHash<>(
            SaltedHash.Algorithm.Sha256.INSTANCE,
            LOWER_HEX.decode(salt),
            LOWER_HEX.decode(hash)
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HashedSecret that = (HashedSecret) o;
        if (!hash.equals(that.hash)) return false;
        if (!salt.equals(that.salt)) return false;
        return algorithm.equals(that.algorithm);
    }

    @Override
    public int hashCode() {
        int result = hash.hashCode();
        result = 31 * result + salt.hashCode();
        result = 31 * result + algorithm.hashCode();
        return result;
    }
}
