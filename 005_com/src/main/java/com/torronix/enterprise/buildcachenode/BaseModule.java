package com.torronix.enterprise.buildcachenode;

import com.google.inject.AbstractModule;

/**
 * Base of the node's Guice modules.
 */
public abstract class BaseModule extends AbstractModule {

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
