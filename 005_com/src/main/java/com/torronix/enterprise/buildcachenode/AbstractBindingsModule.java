/*
 * Lets a subclass declare Guice bindings through Ratpack's BindingsSpec instead of the raw Guice
 * binder. configure() passes configureBindings a spec whose binder(...) calls are each recorded as
 * a separate Guice module rather than applied at once. After configureBindings returns, the
 * recorded modules are folded into one module with Modules.override and installed. A later binding
 * of the same key therefore replaces an earlier one instead of failing as a duplicate.
 */
package com.torronix.enterprise.buildcachenode;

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

abstract class AbstractBindingsModule extends AbstractModule {

    /**
     * Kept so subclasses can read server settings while declaring bindings; it is also handed to
     * the spec.
     */
    protected final ServerConfig serverConfig;

    AbstractBindingsModule(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    /**
     * Final so every subclass goes through configureBindings and the override folding below.
     */
    @Override
    protected final void configure() {
        try {
            List<Module> modules = new ArrayList<>();
            configureBindings(
                    new DefaultBindingsSpec(serverConfig, Collections.emptyList(), modules) {
                        @Override
                        public BindingsSpec binder(Action<? super Binder> action) {
                            // The action is only recorded here and runs later, when Guice
                            // configures the installed module; a checked exception it throws is
                            // rethrown unchecked then.
                            modules.add(binder -> {
                                try {
                                    action.execute(binder);
                                } catch (Exception e) {
                                    throw Exceptions.uncheck(e);
                                }
                            });
                            return this;
                        }
                    }
            );
            // Guards the reduce: with no recorded modules the Optional is empty and get() would
            // throw, so nothing is installed.
            if (!modules.isEmpty()) {
                // Folds left, so for recorded modules A, B, C the result is
                // override(override(A).with(B)).with(C) and C's bindings win.
                install(modules.stream().reduce((m, o) -> Modules.override(m).with(o)).get());
            }
        } catch (Exception e) {
            throw Exceptions.uncheck(e);
        }
    }


    protected abstract void configureBindings(BindingsSpec bindings) throws Exception;

}
