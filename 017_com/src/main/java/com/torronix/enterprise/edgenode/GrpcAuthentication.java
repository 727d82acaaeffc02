/*
 * Ties a gRPC call's authentication to the current Ratpack execution so that later code on the
 * same execution can fetch it through current(). setCurrent must run first and may run once per
 * execution.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Execution;

public interface GrpcAuthentication {

    static GrpcAuthentication current() {
        return Execution.current().get(GrpcAuthentication.class);
    }

    static void setCurrent(GrpcAuthentication grpcAuthentication) {
        Execution execution = Execution.current();
        // Only one authentication may be attached to an execution.
        if (execution.maybeGet(GrpcAuthentication.class).isPresent()) {
            throw new IllegalStateException("GrpcAuthentication already set");
        }

        execution.add(GrpcAuthentication.class, grpcAuthentication);
    }

    boolean isAnonymous();
}
