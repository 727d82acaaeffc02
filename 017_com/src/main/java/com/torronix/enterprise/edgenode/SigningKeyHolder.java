package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

/**
 * Holds the Test Distribution signing key that Develocity sent, stored by {@link ActivationService}
 * when the broker starts.
 */
@Singleton
public class SigningKeyHolder {

    private volatile SigningKey signingKey;

    public void store(SigningKey signingKey) {
        this.signingKey = signingKey;
    }
}
