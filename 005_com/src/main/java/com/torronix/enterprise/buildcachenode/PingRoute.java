/*
 * Health-check route: a GET on ping renders the text SUCCESS.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Singleton;

import ratpack.func.Action;
import ratpack.handling.Chain;

import com.torronix.endpoint.auth.AuthDeclaration;

/**
 * Provides a pingable endpoint for health checking this service
 */
@Singleton
public final class PingRoute implements Action<Chain> {

	public static final String PING_PATH = "ping";
	public static final String SUCCESS_BODY = "SUCCESS";

	@Override
	public void execute(Chain chain) throws Exception {
		// The handler is chained through AuthDeclaration.UNAUTHENTICATED, so the route is declared
		// as needing no authentication.
		chain.get(PING_PATH, AuthDeclaration.UNAUTHENTICATED.chainWith(ctx -> ctx.render(SUCCESS_BODY)));
	}

}
