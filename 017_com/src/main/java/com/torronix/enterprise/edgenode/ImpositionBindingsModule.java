/*
 * Applies the bindings of every BindingsImposition in the current impositions to the spec.
 * ServerBootstrap installs this module as the outermost override, so these bindings replace any
 * from the app, plugins or override module.
 */
package com.torronix.enterprise.edgenode;

import ratpack.guice.BindingsImposition;
import ratpack.guice.BindingsSpec;
import ratpack.impose.Impositions;
import ratpack.server.ServerConfig;

final class ImpositionBindingsModule extends DeferredBindingsModule {
    ImpositionBindingsModule(ServerConfig serverConfig) {
        super(serverConfig);
    }

    @Override
    protected void configureBindings(BindingsSpec bindingsSpec) throws Exception {
        for (BindingsImposition imposition : Impositions.current().getAll(BindingsImposition.class)) {
            imposition.getBindings().execute(bindingsSpec);
        }
    }
}
