package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class ClientVerifier implements AccessControl {

	private final MavenCompatibilityAuthenticator mavenVerifier;
	private final SbtCompatibilityAuthenticator sbtVerifier;

	@Inject
	public ClientVerifier(MavenCompatibilityAuthenticator mavenVerifier, SbtCompatibilityAuthenticator sbtVerifier) {
		this.mavenVerifier = mavenVerifier;
		this.sbtVerifier = sbtVerifier;
	}

	@Override
	public AccessDecision accept(ClientDescriptor descriptor) {
		// Maven is checked before sbt, so a descriptor matching both gets the Maven verifier.
		if (MavenClients.isMavenClient(descriptor)) {
			return mavenVerifier.accept(descriptor);
		} else if (SbtClients.isSbtClient(descriptor)) {
			return sbtVerifier.accept(descriptor);
		} else {
			return AccessDecision.reject("This client is unsupported.");
		}
	}

}
