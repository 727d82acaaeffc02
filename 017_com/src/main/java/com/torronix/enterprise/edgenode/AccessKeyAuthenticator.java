package com.torronix.enterprise.edgenode;

import java.util.Optional;

import ratpack.exec.Promise;

/**
 * The edge's authentication of gRPC callers (written: nothing implemented {@link Authenticator2}): the bearer token is
 * the caller's access key, which the server authorizes per call ({@link ActionPermissionChecker} on the
 * {@link AccessKeyPrincipal}); a call without one is the anonymous user.
 */
final class AccessKeyAuthenticator implements Authenticator2 {

    @Override
    public Promise<GrpcAuthentication> load() {
        return Promise.value(new AccessKeyPrincipal(null));
    }

    @Override
    public Promise<GrpcAuthentication> authenticate(String credentials, Optional<String> workerId) {
        return Promise.value(new AccessKeyPrincipal(credentials));
    }
}
