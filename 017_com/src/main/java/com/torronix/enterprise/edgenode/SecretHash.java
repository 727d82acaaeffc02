package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.SaltedHash;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.io.BaseEncoding;
import com.torronix.obfuscation.KeepProperties;

@KeepProperties
public final class SecretHash {
    /**
     * Representation of the hashed secret, encoded in base16
     */
    public final String hash;

    /**
     * Representation of the salt used for hashing, encoded in base16
     */
    public final String salt;

    /**
     * Algorithm used in computing the hash
     */
    public final String algorithm;

    /**
     * Hash and salt are written as lowercase hex; decoding in toSecret expects that same form, so
     * stored uppercase text would not decode.
     */
    private final static BaseEncoding HEX_ENCODING = BaseEncoding.base16().lowerCase();

    @JsonCreator
    public SecretHash(String hash, String salt, String algorithm) {
        this.hash = hash;
        this.salt = salt;
        this.algorithm = algorithm;
    }

    public static SecretHash fromPassword(String secret) {
        SaltedHash<SaltedHash.Algorithm.Sha256> hashedSecret = SaltedHash.Algorithm.Sha256.INSTANCE.hash(secret);
        return fromSecret(hashedSecret);
    }

    public static SecretHash fromSecret(SaltedHash<SaltedHash.Algorithm.Sha256> hashedSecret) {
        // The algorithm label is always "sha256" here, matching the fixed algorithm type of the
        // input.
        return new SecretHash(HEX_ENCODING.encode(hashedSecret.hash), HEX_ENCODING.encode(hashedSecret.salt), "sha256");
    }

    public SaltedHash<SaltedHash.Algorithm.Sha256> toSecret() {
        // The SaltedHash constructor takes salt before hash, the reverse of this class's field
        // order, so swapping the arguments would silently pair them wrongly.
        return new SaltedHash<>(SaltedHash.Algorithm.Sha256.INSTANCE, HEX_ENCODING.decode(salt), HEX_ENCODING.decode(hash));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SecretHash that = (SecretHash) o;
        return hash.equals(that.hash) && salt.equals(that.salt) && algorithm.equals(that.algorithm);
    }

    @Override
    public int hashCode() {
        int result = hash.hashCode();
        result = 31 * result + salt.hashCode();
        result = 31 * result + algorithm.hashCode();
        return result;
    }
}
