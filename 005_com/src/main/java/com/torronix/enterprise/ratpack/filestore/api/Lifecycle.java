package com.torronix.enterprise.ratpack.filestore.api;

import com.google.inject.Binder;
import com.google.inject.binder.LinkedBindingBuilder;
import com.google.inject.multibindings.Multibinder;

/**
 * A file store component with lifecycle.
 */
public interface Lifecycle {

    /**
     * Starts this component.
     */
    void start();

    /**
     * Stops this component.
     */
    void stop();

    /**
     * Binds the component lifecycle.
     *
     * @param binder the {@link Binder} instance
     * @return the {@link LinkedBindingBuilder} instance
     */
    static LinkedBindingBuilder<Lifecycle> bind(Binder binder) {
        // Each call adds another element to the Lifecycle set multibinder, so several components
        // can register independently; Guice rejects duplicate bindings of the same instance or
        // class in the set.
        return Multibinder.newSetBinder(binder, Lifecycle.class).addBinding();
    }
}
