package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.Binder;
import com.google.inject.binder.LinkedBindingBuilder;

/**
 * Base of the node's Guice modules.
 */
public abstract class BaseModule extends AbstractModule {

    protected static <T> void bindConfig(Binder binder, Class<T> clazz) {
        ConfigValue.bindConfig(binder, clazz);
    }

    protected LinkedBindingBuilder<AutoCloseable> bindCloseable() {
        return Closeables2.closeableBinder(binder());
    }

    /**
     * Modules of one class are one module, so Guice configures a module that several modules
     * install only once.
     */
    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
