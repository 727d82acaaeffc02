/*
 * Binds the controller endpoint registry and the validator for controller session tokens.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

public final class ControllerApiModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(ControllerEndpointRegistry.class);
        bind(ControllerTokenValidator.class);
    }
}
