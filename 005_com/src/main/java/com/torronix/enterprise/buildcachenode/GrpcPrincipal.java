package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Execution;

/**
 * The principal of the current gRPC call.
 */
public interface GrpcPrincipal {
    /**
     * @return true if this Principal represents the anonymous user.
     */
    boolean isAnonymous();

    /**
     * @return the GrpcPrincipal associated with the current execution.
     */
    static GrpcPrincipal current() {
        // Must run inside an execution where bind has already run.
        return Execution.current().get(GrpcPrincipal.class);
    }

    /**
     * Binds the given GrpcPrincipal to the current execution.
     * Must not be called multiple times on the same execution.
     *
     * @param principal the principal that should be bound to the current execution.
     */
    static void bind(GrpcPrincipal principal) {
        Execution execution = Execution.current();
        // A second bind throws rather than replacing the principal.
        if (execution.maybeGet(GrpcPrincipal.class).isPresent()) {
            throw new IllegalStateException("GrpcPrincipal already set");
        }
        execution.add(GrpcPrincipal.class, principal);
    }
}
