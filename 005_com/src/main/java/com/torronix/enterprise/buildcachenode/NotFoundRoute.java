/*
 * Adds a GET route at not-found whose handler calls Context.notFound, which answers through the
 * client error handler with 404.
 */
package com.torronix.enterprise.buildcachenode;

import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.handling.Context;

public final class NotFoundRoute implements Action<Chain> {

	@Override
	public void execute(Chain chain) {
		chain.get("not-found", Context::notFound);
	}

}
