/*
 * Session validator that never finds a session: every token resolves to an empty Optional, so
 * requests run without a session.
 */
package com.torronix.enterprise.app.rpc.server;

import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.SessionToken;

import java.util.Optional;

import ratpack.exec.Promise;

@Singleton
public final class AnonymousSessionResolver implements SessionValidator<Void> {

    @Override
    public Promise<Optional<Void>> findSession(SessionToken sessionToken) {
        return Promise.value(Optional.empty());
    }

}
