/*
 * Guice module that runs every BindingsImposition currently imposed against its bindings spec;
 * buildServer applies it as the top override layer, so imposed bindings replace app and plugin
 * bindings.
 */
package com.torronix.enterprise.buildcachenode;

import ratpack.guice.BindingsImposition;
import ratpack.guice.BindingsSpec;
import ratpack.impose.Impositions;
import ratpack.server.ServerConfig;

final class BindingsImpositionModule extends AbstractBindingsModule {
    /*package-access*/ BindingsImpositionModule(ServerConfig serverConfig) {
        super(serverConfig);
    }

    @Override
    protected void configureBindings(BindingsSpec bindingsSpec) throws Exception {
        for (BindingsImposition imposition : Impositions.current().getAll(BindingsImposition.class)) {
            imposition.getBindings().execute(bindingsSpec);
        }
    }
}
