/*
 * Handler that picks, for each request, one of two handlers by a predicate on the context and
 * inserts it ahead of the rest of the chain.
 */
package com.torronix.enterprise.edgenode;

import ratpack.func.Predicate;
import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.handling.internal.ChainHandler;

public final class ConditionalHandler implements Handler {
    private final Predicate<? super Context> condition;
    private final Handler[] thenHandlers;
    private final Handler[] elseHandlers;

    private ConditionalHandler(
            Predicate<? super Context> condition,
            Handler thenHandler,
            Handler elseHandler
    ) {
        this.condition = condition;
        // Unpacked once at construction, so each request only inserts the prepared arrays.
        this.thenHandlers = ChainHandler.unpack(thenHandler);
        this.elseHandlers = ChainHandler.unpack(elseHandler);
    }

    public static ConditionalHandler of(Predicate<? super Context> condition, Handler thenHandler, Handler elseHandler) {
        return new ConditionalHandler(condition, thenHandler, elseHandler);
    }

    @Override
    public void handle(Context ctx) throws Exception {
        // The predicate runs on every request; when an inserted handler calls next, control moves
        // on to the handler after this one.
        if (condition.apply(ctx)) {
            ctx.insert(thenHandlers);
        } else {
            ctx.insert(elseHandlers);
        }
    }
}
