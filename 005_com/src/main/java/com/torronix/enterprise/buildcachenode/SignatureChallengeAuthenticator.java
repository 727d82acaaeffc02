/*
 * Responds to challenges by signing the challenge text with the controller's RSA private key
 * through SbtClientPolicy.sign, taking the key from the connection tracker.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.ClientDescriptor;
import com.torronix.enterprise.edgenode.SbtClientPolicy;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.security.interfaces.RSAPrivateKey;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public final class SignatureChallengeAuthenticator extends ChallengeResponder {

    private static final Logger logger = LoggerFactory.getLogger(SignatureChallengeAuthenticator.class);

    private final ControllerConnectionTracker state;

    @Inject
    private SignatureChallengeAuthenticator(ControllerConnectionTracker state) {
        // Passes this class's logger to the base responder.
        super(logger);
        this.state = state;
    }

    @Override
    protected String buildResponse(String challenge, RSAPrivateKey controllerPrivateKey) {
        return SbtClientPolicy.sign(challenge, controllerPrivateKey);
    }

    @Override
    protected Optional<RSAPrivateKey> findPrivateKey(ClientDescriptor clientDescriptor) {
        // The descriptor is ignored: every client gets the key currently held by the connection
        // tracker, or none if it holds none.
        return state.privateKey();
    }

}
