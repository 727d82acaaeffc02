/*
 * Supplies an HMAC-SHA256 algorithm whose 256-bit key is generated randomly once, when the
 * instance is built. The key lives only in memory, so tokens signed by one instance fail with any
 * other, including after a restart.
 */
package com.torronix.enterprise.edgenode;

import com.auth0.jwt.algorithms.Algorithm;
import com.google.inject.Singleton;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

@Singleton
public class RandomSigningKeySource implements SigningKeySource {

    private final Algorithm algorithm;

    public RandomSigningKeySource() {
        try {
            KeyGenerator instance = KeyGenerator.getInstance("HmacSHA256");
            instance.init(256);
            SecretKey key = instance.generateKey();
            byte[] keyBytes = key.getEncoded();
            this.algorithm = Algorithm.HMAC256(keyBytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Algorithm signingAlgorithm() {
        return algorithm;
    }
}
