/*
 * Singleton challenge responder that signs each challenge with SbtClientPolicy.sign, using the
 * GE_JWK private key held by ConnectionStatusTracker. The key lookup ignores the client
 * descriptor, so every client is answered with the same key, and an empty Optional is returned
 * when the tracker holds none.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.security.interfaces.RSAPrivateKey;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public final class JwkChallengeAuthenticator extends PrivateKeyChallengeResponder {
    private static final Logger LOG = LoggerFactory.getLogger(JwkChallengeAuthenticator.class);

    private final ConnectionStatusTracker state;

    @Inject
    private JwkChallengeAuthenticator(ConnectionStatusTracker state) {
        super(LOG);

        this.state = state;
    }

    @Override
    protected String signChallenge(String challenge, RSAPrivateKey key) {
        String jwk = SbtClientPolicy.sign(challenge, key);
        return jwk;
    }

    @Override
    protected Optional<RSAPrivateKey> findPrivateKey(ClientDescriptor clientDescriptor) {
        return state.privateKey(JwkVariant.GE_JWK);
    }
}
