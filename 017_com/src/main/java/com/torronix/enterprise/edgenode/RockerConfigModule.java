/*
 * Installs Ratpack's Rocker module so handlers can render Rocker models.
 */
package com.torronix.enterprise.edgenode;

import ratpack.rocker.RockerModule;

public final class RockerConfigModule extends BaseModule {

    @Override
    protected void configure() {
        install(new RockerModule());
    }
}
