/*
 * Start and stop callbacks collected into a Guice set binding; each bind call adds one more
 * member, so several hooks can coexist.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Binder;
import com.google.inject.binder.LinkedBindingBuilder;
import com.google.inject.multibindings.Multibinder;

public interface MaintenanceHook {
    void start();

    void stop();

    static LinkedBindingBuilder<MaintenanceHook> bind(Binder binder) {
        return Multibinder.newSetBinder(binder, MaintenanceHook.class).addBinding();
    }
}
