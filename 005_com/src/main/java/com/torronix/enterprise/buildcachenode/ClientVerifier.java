/*
 * Chooses the Maven or sbt compatibility authenticator for a connecting client from its
 * descriptor, and rejects any client that neither policy recognises.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.AcceptResult;
import com.torronix.enterprise.edgenode.AccessControl;
import com.torronix.enterprise.edgenode.ClientDescriptor;
import com.torronix.enterprise.edgenode.MavenClientPolicy;
import com.torronix.enterprise.edgenode.SbtClientPolicy;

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
	public AcceptResult accept(ClientDescriptor descriptor) {
		// Maven is tested first, so a descriptor that both policies recognise is judged by the
		// Maven authenticator.
		if (MavenClientPolicy.isKnownClient(descriptor)) {
			return mavenVerifier.accept(descriptor);
		} else if (SbtClientPolicy.isSbtClient(descriptor)) {
			return sbtVerifier.accept(descriptor);
		} else {
			// Uses the same text that ClientDescriptorValidator gives for an unrecognised client.
			return AcceptResult.rejected("This client is unsupported.");
		}
	}

}
