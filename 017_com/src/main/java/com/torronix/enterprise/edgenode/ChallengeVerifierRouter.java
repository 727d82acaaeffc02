/*
 * Decides access by client type. Known Maven clients go to MavenAuthenticator, sbt clients go to
 * SbtCompatibilityCheck, and any other client is rejected with a fixed message.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Global singleton routes the access check between various client-specific checks.
 */
@Singleton
public class ChallengeVerifierRouter implements AccessControl {
    private final MavenAuthenticator mavenVerifier;
    private final SbtCompatibilityCheck sbtVerifier;

    @Inject
    public ChallengeVerifierRouter(MavenAuthenticator mavenVerifier, SbtCompatibilityCheck sbtVerifier) {
        this.mavenVerifier = mavenVerifier;
        this.sbtVerifier = sbtVerifier;
    }

    @Override
    public AcceptResult accept(ClientDescriptor clientDescriptor) {

        // Order matters: a client that satisfies both policies is verified only by the Maven
        // check.
        if (MavenClientPolicy.isKnownClient(clientDescriptor)) {
            return mavenVerifier.accept(clientDescriptor);
        } else if ((SbtClientPolicy.isSbtClient(clientDescriptor))) {
            return sbtVerifier.accept(clientDescriptor);
        }
        return AcceptResult.rejected("This client is unsupported.");
    }
}
