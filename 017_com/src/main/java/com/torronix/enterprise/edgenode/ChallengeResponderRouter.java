/*
 * Answers a server nonce by picking a responder by client type. Known Maven clients go to the
 * RSA-based responder, sbt clients go to the JWK-based one, and any other client gets an empty
 * result at once.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.exec.Promise;

/**
 * {@link ChallengeResponder} that routes challenge responses to the Maven- and sbt-specific implementations.
 */
@Singleton
public class ChallengeResponderRouter implements ChallengeResponder {

    private final RsaChallengeAuthenticator mavenResponder;
    private final JwkChallengeAuthenticator sbtResponder;

    /**
     * {@link Singleton} constructor. Should only be called via Guice injection.
     */
    @Inject
    public ChallengeResponderRouter(RsaChallengeAuthenticator mavenChallengeResponder,
                                    JwkChallengeAuthenticator sbtChallengeResponder) {
        this.mavenResponder = mavenChallengeResponder;
        this.sbtResponder = sbtChallengeResponder;
    }

    @Override
    public Promise<ChallengeResponder.ChallengeResult> respondTo(String serverNonce,
                                                                 ClientDescriptor client) {
        // Maven is checked first, so a client that matches both policies is answered only by the
        // Maven responder.
        if (MavenClientPolicy.isKnownClient(client)) {
            return mavenResponder.respondTo(serverNonce, client);
        } else if (SbtClientPolicy.isSbtClient(client)) {
            return sbtResponder.respondTo(serverNonce, client);
        } else {
            // Unrecognised clients are not refused here; they receive an already-completed promise
            // holding an empty result.
            return Promise.value(ChallengeResponder.ChallengeResult.empty());
        }
    }

}
