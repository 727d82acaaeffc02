/*
 * Replaces the session's CSRF token whenever a start-up or shutdown hook fires, both through the
 * store in the current execution. regenerate throws once the token has been read in that request.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import ratpack.exec.Operation;

@Singleton
final class CsrfTokenRegenerationListener
    implements StartupHook.StartupListener, ShutdownHook.ShutdownListener {

    @Override
    public Operation onStartup(StartupHook event) {
        return Operation.of(() -> CsrfTokenStore.current().regenerate());
    }

    @Override
    public Operation onShutdown(ShutdownHook event) {
        return Operation.of(() -> CsrfTokenStore.current().regenerate());
    }
}
