/*
 * Sets the optional bindings for access control and challenge responding to this package's
 * dispatchers, which pick Maven or sbt handling per client. An OptionalBinder setBinding takes
 * precedence over any default binding set for the same type.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.AccessControl;
import com.torronix.enterprise.edgenode.ChallengeResponder;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.OptionalBinder;

public final class ClientVerificationModule extends AbstractModule {
	@Override
	protected void configure() {
		// Overrides the default access control and challenge responder bindings.
		OptionalBinder.newOptionalBinder(binder(), AccessControl.class).setBinding().to(ClientVerifier.class);
		OptionalBinder.newOptionalBinder(binder(), ChallengeResponder.class).setBinding().to(ChallengeResponseDispatcher.class);
	}
}
