/*
 * Loads PluginModule implementations through java.util.ServiceLoader and keeps those the filter
 * accepts, returning them as an unmodifiable list.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Module;
import com.torronix.guice.plugin.PluginModule;
import com.torronix.obfuscation.ObfuscationControl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ServiceLoader;
import java.util.function.Predicate;

final class ServiceLoaderModules implements ModuleLoader {

    static final class ModuleHolder {
        private ModuleHolder() {
        }

        /**
         * The holder class delays creating the ServiceLoader until it is first used. After that,
         * every instance shares the same loader.
         */
        static final ServiceLoader<PluginModule> pluginModules = ServiceLoader.load(PluginModule.class);
    }

    private final Predicate<PluginModule> filter;

    ServiceLoaderModules(Predicate<PluginModule> filter) {
        this.filter = filter;
    }

    @Override
    public List<Module> loadModules() {
        final List<Module> modules = new ArrayList<>();
        ModuleHolder.pluginModules.iterator().forEachRemaining(module -> {
            // requireClassName is called for every loaded module before the filter runs, so even
            // rejected modules pass through it.
            ObfuscationControl.requireClassName(module.getClass(), () -> "is a plugin module loaded through service loader");
            if (filter.test(module)) {
                modules.add(module);
            }
        });
        return Collections.unmodifiableList(modules);
    }
}
