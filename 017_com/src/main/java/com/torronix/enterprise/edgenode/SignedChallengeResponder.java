package com.torronix.enterprise.edgenode;

import java.security.interfaces.RSAPrivateKey;
import java.util.Optional;

import org.slf4j.Logger;

import ratpack.exec.Promise;

/**
 * An abstract class which receives a challenge, looks up the signing key via the abstract {@link #findKey}, and calls
 * the abstract method {@link #signChallenge} if this key exists. If the key doesn't exist, it instead logs a message
 * and responds without a signature.
 * <p>
 * This class is to be extended by concrete responders for each type of client.
 */
public abstract class SignedChallengeResponder implements ChallengeResponder {
    private final Logger log;

    public SignedChallengeResponder(Logger log) {
        this.log = log;
    }

    /**
     * Called only when findKey returns a key.
     */
    protected abstract String signChallenge(String challenge, RSAPrivateKey key);

    protected abstract Optional<RSAPrivateKey> findKey(ClientDescriptor clientDescriptor);

    @Override
    public final Promise<ChallengeResponder.Response> respondTo(String challenge, ClientDescriptor clientDescriptor) {
        // Promise.sync runs the key lookup and signing only when the promise is subscribed.
        // Exceptions become the promise's error.
        return Promise.sync(() ->
            findKey(clientDescriptor)
                .map(key -> ChallengeResponder.Response.of(signChallenge(challenge, key)))
                .orElseGet(() -> {
                    log.warn("No key available to respond to the challenge of client {}", clientDescriptor);
                    // A missing key results in an unsigned response, not a failed promise.
                    return ChallengeResponder.Response.none();
                })
        );
    }
}
