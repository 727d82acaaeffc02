/*
 * Builds gRPC principals from the authentication settings of the current cache control, looking up
 * controlRef on every call rather than keeping the settings.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Optional;

import ratpack.exec.Promise;

@Singleton
final class ControlAuthenticator implements AuthenticationService {

	private final ControlReference<CacheControl> controlRef;

	@Inject
	ControlAuthenticator(ControlReference<CacheControl> controlRef) {
		this.controlRef = controlRef;
	}

	@Override
	public Promise<GrpcPrincipal> authenticate() {
		// principal for requests without an access key
		return Promise.sync(() -> new AuthenticatedPrincipal(true, controlRef.get().authentication().anonymousAccess()));
	}

	@Override
	public Promise<GrpcPrincipal> authenticate(String accessKey, Optional<String> origin) {
		// A keyed request goes to the token authenticator, and the permission it returns becomes a
		// non-anonymous principal; any failure propagates through the promise.
		return controlRef.get().authentication().tokenAuthenticator()
			.authenticateToken(accessKey, origin)
			.map(accessPermission -> new AuthenticatedPrincipal(false, accessPermission));
	}

}
