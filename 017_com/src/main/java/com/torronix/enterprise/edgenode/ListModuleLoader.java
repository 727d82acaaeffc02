/*
 * A ModuleLoader that returns the list it was given. The list is not copied, so later changes to
 * it show in loadModules.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Module;

import java.util.List;

final class ListModuleLoader implements ModuleLoader {

    private final List<Module> modules;

    ListModuleLoader(List<Module> plugins) {
        this.modules = plugins;
    }

    @Override
    public List<Module> loadModules() {
        return modules;
    }
}
