/*
 * Session validator for routes without real sessions: every lookup completes with an empty
 * Optional, so RpcHandler rejects any endpoint that requires a session with INVALID_SESSION.
 */
package com.torronix.enterprise.app.rpc.server;

import com.google.inject.Singleton;

import java.util.Optional;

import ratpack.exec.Promise;

import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.SessionToken;

@Singleton
public final class AnonymousSessionValidator implements SessionValidator<Void> {

    @Override
    public Promise<Optional<Void>> findSession(SessionToken token) {
        return Promise.value(Optional.empty());
    }

}
