package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.exec.Promise;

/**
 * A client-type-agnostic router which routes, depending on the type of client, to the concrete implementations
 * such as the Maven or SBT challenge responder.
 */
@Singleton
public class ResponderRouter implements ChallengeResponder {
    private final MavenChallengeResponder mavenResponder;
    private final SbtChallengeResponder sbtResponder;

    @Inject
    public ResponderRouter(MavenChallengeResponder mavenChallengeResponder, SbtChallengeResponder sbtChallengeResponder) {
        this.mavenResponder = mavenChallengeResponder;
        this.sbtResponder = sbtChallengeResponder;
    }

    @Override
    public Promise<ChallengeResponder.Response> respondTo(String challenge, ClientDescriptor clientDescriptor) {
        // Maven is checked first, so a descriptor that matches both goes to the Maven responder.
        if (MavenClient.matches(clientDescriptor)) {
            return mavenResponder.respondTo(challenge, clientDescriptor);
        } else if (SbtClient.matches(clientDescriptor)) {
            return sbtResponder.respondTo(challenge, clientDescriptor);
        } else {
            // Unknown clients get an immediate unsigned response and no warning is logged.
            return Promise.value(ChallengeResponder.Response.none());
        }
    }
}
