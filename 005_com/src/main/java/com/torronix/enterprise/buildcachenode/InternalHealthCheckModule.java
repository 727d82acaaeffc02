/*
 * Binds the internal health check handler into the injector.
 */
package com.torronix.enterprise.buildcachenode;

public final class InternalHealthCheckModule extends BaseModule {

    @Override
    protected void configure() {
        bind(InternalHealthCheckHandler.class);
    }

}
