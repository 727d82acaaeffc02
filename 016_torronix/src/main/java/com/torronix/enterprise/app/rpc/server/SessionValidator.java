/*
 * Asynchronously resolves a session token to a session, or to an empty Optional when no session
 * matches.
 */
package com.torronix.enterprise.app.rpc.server;

import java.util.Optional;

import ratpack.exec.Promise;

import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.SessionToken;

public interface SessionValidator<T> {
    Promise<Optional<T>> findSession(SessionToken token);
}
