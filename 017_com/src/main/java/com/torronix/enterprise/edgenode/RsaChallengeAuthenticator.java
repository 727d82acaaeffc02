/*
 * Answers challenges by signing them with an RSA private key. The key is looked up in the
 * connection tracker by the key type MavenClientPolicy chooses for the client, and the signing is
 * also delegated to MavenClientPolicy.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.security.interfaces.RSAPrivateKey;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RSA version of {@link AbstractChallengeResponder}: signs challenges with the
 * private key held for the client.
 */
@Singleton
public final class RsaChallengeAuthenticator extends PrivateKeyChallengeResponder {

    private static final Logger LOG = LoggerFactory.getLogger(RsaChallengeAuthenticator.class);

    private final ConnectionStatusTracker keyStore;

    @Inject
    private RsaChallengeAuthenticator(ConnectionStatusTracker state) {
        super(LOG);
        this.keyStore = state;
    }

    @Override
    protected String signChallenge(String challenge, RSAPrivateKey key) {
        return MavenClientPolicy.sign(challenge, key);
    }

    @Override
    protected Optional<RSAPrivateKey> findPrivateKey(ClientDescriptor clientDescriptor) {
        // Empty when the tracker holds no key for the client's key type.
        return keyStore.privateKey(MavenClientPolicy.keyTypeFor(clientDescriptor));
    }
}
