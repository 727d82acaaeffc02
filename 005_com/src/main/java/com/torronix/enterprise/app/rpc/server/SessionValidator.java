package com.torronix.enterprise.app.rpc.server;

import com.torronix.enterprise.buildcachenode.SessionToken;

import java.util.Optional;

import ratpack.exec.Promise;

/**
 * Validates a session, i.e. turns a {@link SessionToken} into some kind of authenticated session object.
 *
 * @see RpcEndpoint#authRequirement()
 */
public interface SessionValidator<T> {

    /**
     * An empty result means the token matches no session, and the handler reports that as
     * INVALID_SESSION.
     */
    Promise<Optional<T>> findSession(SessionToken sessionToken);

}
