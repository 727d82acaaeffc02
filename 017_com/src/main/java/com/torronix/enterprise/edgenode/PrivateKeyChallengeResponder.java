/*
 * Answers a challenge by finding the client's RSA private key and signing the challenge with it,
 * both done by subclasses. With no key it logs a warning and gives an empty result instead of
 * failing. Promise.sync runs both steps when the promise is subscribed, and an exception from
 * either fails the promise.
 */
package com.torronix.enterprise.edgenode;

import java.security.interfaces.RSAPrivateKey;
import java.util.Optional;

import org.slf4j.Logger;

import ratpack.exec.Promise;

// A ChallengeResponder that signs challenges with the private key found for the client.
public abstract class PrivateKeyChallengeResponder implements ChallengeResponder {

    /**
     * Supplied by the subclass, so warnings appear under that subclass's logger.
     */
    private final Logger LOG;

    public PrivateKeyChallengeResponder(Logger logger) {
        this.LOG = logger;
    }

    protected abstract String signChallenge(String challenge, RSAPrivateKey key);

    protected abstract Optional<RSAPrivateKey> findPrivateKey(ClientDescriptor clientDescriptor);

    @Override
    public final Promise<ChallengeResult> respondTo(String challenge, ClientDescriptor clientDescriptor) {
        return Promise.sync(() -> findPrivateKey(clientDescriptor)
            .map(key -> ChallengeResult.of(signChallenge(challenge, key)))
            .orElseGet(() -> {
                LOG.warn("No key available to respond to the challenge of client {}", clientDescriptor);
                return ChallengeResult.empty();
            }));
    }
}
