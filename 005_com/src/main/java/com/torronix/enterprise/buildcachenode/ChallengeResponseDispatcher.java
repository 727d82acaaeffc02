/*
 * Routes a challenge to the Maven responder or the sbt responder according to the client
 * descriptor. Any other client gets an empty result.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.ChallengeResponder;
import com.torronix.enterprise.edgenode.ChallengeResponder.ChallengeResult;
import com.torronix.enterprise.edgenode.ClientDescriptor;
import com.torronix.enterprise.edgenode.MavenClientPolicy;
import com.torronix.enterprise.edgenode.SbtClientPolicy;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.exec.Promise;

@Singleton
public class ChallengeResponseDispatcher implements ChallengeResponder {

	private final RsaChallengeAuthenticator mavenResponder;
	private final SignatureChallengeAuthenticator sbtResponder;

	@Inject
	public ChallengeResponseDispatcher(RsaChallengeAuthenticator mavenChallengeResponder, SignatureChallengeAuthenticator sbtChallengeResponder) {
		this.mavenResponder = mavenChallengeResponder;
		this.sbtResponder = sbtChallengeResponder;
	}

	@Override
	public Promise<ChallengeResult> respondTo(String challenge, ClientDescriptor clientDescriptor) {
		// Maven is checked first, so a descriptor that matches both policies is always answered by
		// the Maven responder.
		if (MavenClientPolicy.isKnownClient(clientDescriptor)) {
			return mavenResponder.respondTo(challenge, clientDescriptor);
		} else if (SbtClientPolicy.isSbtClient(clientDescriptor)) {
			return sbtResponder.respondTo(challenge, clientDescriptor);
		} else {
			// Unrecognised clients get an already-resolved empty result instead of a failed
			// promise, so callers handle them like a client with no key.
			return Promise.value(ChallengeResult.empty());
		}
	}

}
