/*
 * Supplies the Guice modules to install. current returns the loader installed on this thread by
 * runWith, or else a default loader that keeps every PluginModule found by the service loader.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Predicates;
import com.google.inject.Module;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

public interface ModuleLoader {

    List<Module> loadModules();

    static <T> T runWith(ModuleLoader moduleLoader, Supplier<T> block) {
        return ModuleLoaderContext.runWith(moduleLoader, block);
    }

    static ModuleLoader of(Module... plugins) {
        // Arrays.asList keeps the varargs array as its backing store.
        return of(Arrays.asList(plugins));
    }

    static ModuleLoader of(List<Module> plugins) {
        return new ListModuleLoader(plugins);
    }

    static ModuleLoader current() {
        return ModuleLoaderContext.findCurrent().orElseGet(ModuleLoader::defaultLoader);
    }

    static ModuleLoader defaultLoader() {
        return new ServiceLoaderModules(Predicates.alwaysTrue());
    }
}
