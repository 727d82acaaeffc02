/*
 * Installs CommonModule and binds KeepAliveRenderer, making it available for KeepAliveResponse
 * values.
 */
package com.torronix.enterprise.buildcachenode;

public final class KeepAliveModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CommonModule());
        bind(KeepAliveRenderer.class);
    }

}
