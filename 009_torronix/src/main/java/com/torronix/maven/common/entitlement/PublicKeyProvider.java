/*
 * Builds the RSA public key once in the constructor from PublicKeyMaterial through RsaKeys, and
 * returns that same instance from both accessors. TokenVerifier reads it through getPublicKey. Any
 * exception from building the key leaves the constructor, so the provider is never created.
 */
package com.torronix.maven.common.entitlement;

import com.torronix.enterprise.edgenode.RsaKeys;

import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;

import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class PublicKeyProvider implements Provider<RSAPublicKey> {

    private final RSAPublicKey publicKey;

    public PublicKeyProvider() throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The key-spec and algorithm exceptions are declared, and a decoding
        // IllegalArgumentException from PublicKeyMaterial would also escape here.
        this.publicKey = RsaKeys.publicKeyFrom(PublicKeyMaterial.modulus(), PublicKeyMaterial.publicExponent());
    }

    public RSAPublicKey getPublicKey() {
        return publicKey;
    }

    /**
     * Same key as getPublicKey, for injection through the Provider.
     */
    @Override
    public RSAPublicKey get() {
        return getPublicKey();
    }
}
