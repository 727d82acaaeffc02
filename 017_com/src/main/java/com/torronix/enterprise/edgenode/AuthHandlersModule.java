/*
 * Guice module that registers AuthHandlers for injection.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

public final class AuthHandlersModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(AuthHandlers.class);
    }

}
