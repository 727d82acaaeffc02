/*
 * Regenerates the request's CSRF token when a session starts or ends, replacing the token stored
 * in the session.
 */
package com.torronix.ratpack.csrf;

import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.SessionStartHook;
import com.torronix.enterprise.buildcachenode.SessionEndHook;

import ratpack.exec.Operation;

@Singleton
final class CsrfRegenerationListener implements SessionStartHook.Listener, SessionEndHook.Listener {

    @Override
    public Operation handle(SessionStartHook event) {
        // Throws IllegalStateException if the token was already read or regenerated in this
        // request.
        return Operation.of(() -> CsrfTokenManager.current().regenerate());
    }

    @Override
    public Operation handle(SessionEndHook event) {
        return Operation.of(() -> CsrfTokenManager.current().regenerate());
    }

}
