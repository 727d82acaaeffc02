package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Optional;

import ratpack.exec.Promise;

@Singleton
final class ControlAuthenticator implements AuthenticationService {

	private final Ref<Control> controlRef;

	@Inject
	ControlAuthenticator(Ref<Control> controlRef) {
		this.controlRef = controlRef;
	}

	@Override
	public Promise<GrpcPrincipal> authenticate() {
		// principal for requests without an access key
		return Promise.sync(() -> new AuthenticatedPrincipal(true, controlRef.get().auth().defaultPermission()));
	}

	@Override
	public Promise<GrpcPrincipal> authenticate(String accessKey, Optional<String> origin) {
		// Reads the current Control on every call, so a replaced token authenticator takes effect
		// without restarting.
		return controlRef.get().auth().tokenAuthenticator()
			.authenticateToken(accessKey, origin)
			.map(accessPermission -> new AuthenticatedPrincipal(false, accessPermission));
	}

}
