/*
 * Answers client challenges by signing the nonce with an RSA private key through
 * MavenClientPolicy, while ChallengeResponder drives the exchange. The key depends on the client:
 * descriptors that map to the GE_JWK_FALLBACK key type get the tracker's fallback key, and every
 * other descriptor gets its main key.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.ClientDescriptor;
import com.torronix.enterprise.edgenode.JwkVariant;
import com.torronix.enterprise.edgenode.MavenClientPolicy;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.security.interfaces.RSAPrivateKey;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public final class RsaChallengeAuthenticator extends ChallengeResponder {

    private static final Logger LOGGER = LoggerFactory.getLogger(RsaChallengeAuthenticator.class);

    private final ControllerConnectionTracker state;

    @Inject
    private RsaChallengeAuthenticator(ControllerConnectionTracker state) {
        super(LOGGER);
        this.state = state;
    }

    @Override
    protected String buildResponse(String nonce, RSAPrivateKey key) {
        return MavenClientPolicy.sign(nonce, key);
    }

    @Override
    protected Optional<RSAPrivateKey> findPrivateKey(ClientDescriptor clientDescriptor) {
        // Either key may be absent in the tracker. The Optional is returned as is and left to the
        // superclass to handle.
        return MavenClientPolicy.keyTypeFor(clientDescriptor) == JwkVariant.GE_JWK_FALLBACK
            ? state.fallbackPrivateKey()
            : state.privateKey();
    }
}
