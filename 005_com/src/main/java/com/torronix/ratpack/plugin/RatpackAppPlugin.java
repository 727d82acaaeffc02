/*
 * Hook for a Ratpack application plugin to contribute Guice bindings and overriding bindings, both
 * empty unless an implementation supplies its own.
 */
package com.torronix.ratpack.plugin;

import com.google.inject.Module;
import com.google.inject.util.Modules;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface RatpackAppPlugin {

    default Module bindings() {
        return Modules.EMPTY_MODULE;
    }

    default Module overrides() {
        return Modules.EMPTY_MODULE;
    }
}
