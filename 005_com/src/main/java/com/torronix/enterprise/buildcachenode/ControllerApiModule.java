/*
 * Binds the controller-facing RPC server together with the token authenticator it is parameterised
 * with.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.AbstractModule;

public final class ControllerApiModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(ControllerApiServer.class);
        bind(ControllerTokenAuthenticator.class);
    }
}
