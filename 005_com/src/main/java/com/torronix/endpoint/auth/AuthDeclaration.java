package com.torronix.endpoint.auth;

import ratpack.exec.Execution;
import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.handling.Handlers;

/**
 * Represents an authentication declaration for an endpoint.
 * Declarations are placed into the execution; if there is already a declaration in place, the new declaration is
 * ignored unless it is one that overwrites.
 *
 * These are read in {@link EndpointAuthHandler} and passed to auditors such as {@link EndpointAuthLogAuditor}.
 *
 * Note: As a value in {@link Execution#add(Class, Object)}, the declarations
 * cannot be {@code null}.
 */
public enum AuthDeclaration {
    /** declares that an endpoint must be sufficiently authenticated to continue */
    AUTHENTICATED(true),
    /** declares only that this is a test fixture endpoint */
    TEST_FIXTURE(false),
    /** declares that an endpoint has no authentication handling, and is intended to be reachable without authentication */
    UNAUTHENTICATED(false);

    /**
     * When true, the declaration replaces any earlier one in the execution; otherwise the first
     * declaration registered wins.
     */
    private final boolean overwrite;

    AuthDeclaration(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public Handler handler() {
        return context -> {
            register(context);
            context.next();
        };
    }

    /**
     * Registers this declaration before delegating, so the next handler and any close callback can
     * read it from the execution.
     */
    public Handler chainWith(Handler next) {
        return Handlers.chain(handler(), next);
    }

    public void register(Context context) {
        registerWith(context.getExecution());
    }

    /**
     * Only AUTHENTICATED overwrites, so a stricter declaration always takes effect, while
     * TEST_FIXTURE or UNAUTHENTICATED never replace one already present.
     */
    public void registerWith(Execution execution) {
        if (this.overwrite || execution.maybeGet(AuthDeclaration.class).isEmpty()) {
            execution.add(AuthDeclaration.class, this);
        }
    }
}
