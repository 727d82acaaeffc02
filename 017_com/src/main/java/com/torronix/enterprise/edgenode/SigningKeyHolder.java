package com.torronix.enterprise.edgenode;

import com.auth0.jwt.algorithms.Algorithm;
import com.google.inject.Singleton;

/**
 * Holds the Test Distribution signing key that Develocity sent, stored by {@link ActivationService}
 * when the broker starts; the broker signs with it (HMAC-256, as {@link RandomSigningKeySource}).
 */
@Singleton
public class SigningKeyHolder implements SigningKeySource {

    private volatile SigningKey signingKey;

    public void store(SigningKey signingKey) {
        this.signingKey = signingKey;
    }

    @Override
    public Algorithm signingAlgorithm() {
        SigningKey key = signingKey;
        if (key == null) {
            throw new IllegalStateException("No Test Distribution signing key was received");
        }
        return Algorithm.HMAC256(key.getKeyBytes());
    }
}
