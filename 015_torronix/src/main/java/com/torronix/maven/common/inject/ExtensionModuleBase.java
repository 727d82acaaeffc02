package com.torronix.maven.common.inject;

import com.google.inject.AbstractModule;
import com.google.inject.Key;
import com.google.inject.name.Names;

/**
 * Base of the extension's Guice modules. A component bound for a role is named by its class, so
 * several components can share a role and Maven (through sisu) finds each of them.
 */
public abstract class ExtensionModuleBase extends AbstractModule {

    protected void bindComponent(Class<?> type) {
        bind(type);
    }

    protected <T> void bindComponent(Class<T> role, Class<? extends T> type) {
        bind(Key.get(role, Names.named(type.getName()))).to(type);
    }

    protected <T> void addBinding(Class<T> role, Class<? extends T> type) {
        bindComponent(role, type);
    }

    protected void register(Class<?> type) {
        bindComponent(type);
    }

    protected <T> void registerAs(Class<T> role, Class<? extends T> type) {
        bindComponent(role, type);
    }
}
