/*
 * Adds a GET route at the path not-found that answers every such request through Context.notFound.
 */
package com.torronix.enterprise.edgenode;

import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.handling.Context;

public final class NotFoundRouteAction implements Action<Chain> {

    @Override
    public void execute(Chain chain) {
        chain.get("not-found", Context::notFound);
    }

}
