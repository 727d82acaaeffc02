/*
 * Installs the server interceptor module and binds resource authorization and authentication to
 * this package's implementations.
 */
package com.torronix.enterprise.buildcachenode;

public final class AuthorizationModule extends BaseModule {

	@Override
	protected void configure() {
		install(new ServerInterceptorModule());
		bind(ResourceAuthorizer.class).to(ProjectAccessChecker.class);
		bind(AuthenticationService.class).to(ControlAuthenticator.class);
	}

}
