/*
 * Holds whether a gRPC principal is anonymous, plus its access permission.
 */
package com.torronix.enterprise.buildcachenode;

public record AuthenticatedPrincipal(boolean anonymous, AccessPermission session) implements GrpcPrincipal {

    @Override
    public boolean isAnonymous() {
        return anonymous;
    }
}
