/*
 * Guice module that binds SecureCookieInitializer so it can be injected.
 */
package com.torronix.enterprise.edgenode;

public final class SecureCookieModule extends BaseModule {

    @Override
    protected void configure() {
        bind(SecureCookieInitializer.class);
    }

}
