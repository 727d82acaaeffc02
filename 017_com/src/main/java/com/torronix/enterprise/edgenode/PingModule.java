/*
 * Binds the ping route definitions so they can be injected.
 */
package com.torronix.enterprise.edgenode;

public final class PingModule extends BaseModule {

    @Override
    protected void configure() {
        bind(PingRoutes.class);
    }

}
