/*
 * Lets a subclass declare Guice bindings through a Ratpack BindingsSpec from inside an ordinary
 * Guice module. configure builds a spec whose binder calls are saved as modules in a local list
 * instead of being applied at once. It then runs the abstract configureBindings against that spec
 * and folds the saved modules into one, so later ones override earlier ones, before installing it.
 * Checked exceptions from the subclass or from saved actions are rethrown unchecked.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.Binder;
import com.google.inject.Module;
import com.google.inject.util.Modules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ratpack.func.Action;
import ratpack.guice.BindingsSpec;
import ratpack.guice.internal.DefaultBindingsSpec;
import ratpack.server.ServerConfig;
import ratpack.util.Exceptions;

abstract class DeferredBindingsModule extends AbstractModule {

    protected final ServerConfig serverConfig;

    DeferredBindingsModule(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    @Override
    protected final void configure() {
        try {
            List<Module> guiceModules = new ArrayList<>();
            BindingsSpec spec = new DefaultBindingsSpec(serverConfig, Collections.emptyList(), guiceModules) {

                @Override
                public BindingsSpec binder(Action<? super Binder> configuration) {
                    // Wrapping the Action as a Module defers it until Guice installs the combined
                    // module, after configureBindings has returned.
                    guiceModules.add(binder -> {
                        try {
                            configuration.execute(binder);
                        } catch (Exception e) {
                            throw Exceptions.uncheck(e);
                        }
                    });
                    return this;
                }

            };
            configureBindings(spec);
            if (!guiceModules.isEmpty()) {
                // The reduce runs left to right, so modules A, B, C become
                // override(override(A).with(B)).with(C), and a key bound in C wins over A and B.
                // The emptiness check above ensures reduce has a value for get().
                install(guiceModules.stream().reduce((m1, m2) -> Modules.override(m1).with(m2)).get());
            }
        } catch (Exception e) {
            throw Exceptions.uncheck(e);
        }
    }

    protected abstract void configureBindings(BindingsSpec spec) throws Exception;

}
