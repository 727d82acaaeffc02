/*
 * Describes a hashed password in the node configuration file as three parts: the hash as a hex
 * string, the salt as a hex string, and the algorithm that produced the hash. Through
 * BuildableValue it is tied to HashedSecret and its builder, and NodeCacheUser_2 uses it as the
 * password value.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.HashedSecret;
import com.torronix.enterprise.edgenode.HexDigest;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.obfuscation.Keep;

@Keep
@JsonValueStyle
@Description("A cryptographically hashed password")
public interface CryptographicHashedValue extends BuildableValue<CryptographicHashedValue, HashedSecret, HashedSecret.HashedSecretBuilder> {

    @Description("The hashed password for the user as a hex string")
    HexDigest getHash();

    @Description("The salt used in generating the hash as a hex string")
    HexDigest getSalt();

    @Description("The algorithm for generating the hash")
    Algorithm getAlgorithm();

    interface Builder extends ValueBuilder<CryptographicHashedValue, HashedSecret.HashedSecretBuilder> {}

    /**
     * sha256 is the only constant, so no other algorithm can be expressed in this model.
     */
    enum Algorithm {
        sha256
    }

}
