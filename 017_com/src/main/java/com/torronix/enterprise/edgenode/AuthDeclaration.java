/*
 * Marks a request's execution with how it is authenticated, either as a handler placed in a chain
 * or by a direct call. declare stores the constant in the execution registry, and
 * AuthDeclarationHandler reads it back when the request closes.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Execution;
import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.handling.Handlers;

public enum AuthDeclaration {
    AUTHENTICATED(true),
    TEST_FIXTURE(false),
    UNAUTHENTICATED(false);

    /**
     * When true the constant is added even if a declaration exists. Only AUTHENTICATED has it;
     * TEST_FIXTURE and UNAUTHENTICATED are added only when the execution holds no declaration yet.
     */
    final private boolean overwrite;

    AuthDeclaration(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public Handler toHandler() {
        return ctx -> {
            declareFor(ctx);
            ctx.next();
        };
    }

    public Handler chain(Handler handler){
        return Handlers.chain(toHandler(), handler);
    }

    public void declareFor(Context ctx) {
        declare(ctx.getExecution());
    }

    public void declare(Execution execution) {
        if (overwrite || execution.maybeGet(AuthDeclaration.class).isEmpty()) {
            execution.add(AuthDeclaration.class, this);
        }
    }

}
