/*
 * Guice module that installs Ratpack's Rocker module so Rocker models can be rendered as
 * responses.
 */
package com.torronix.ratpack.rocker;

import com.torronix.enterprise.buildcachenode.BaseModule;

import ratpack.rocker.RockerModule;

public final class RockerIntegrationModule extends BaseModule {

    @Override
    protected void configure() {
        install(new RockerModule());
    }

}
