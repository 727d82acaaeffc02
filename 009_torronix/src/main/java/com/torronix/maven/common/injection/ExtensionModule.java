package com.torronix.maven.common.injection;

import com.google.inject.Key;
import com.google.inject.name.Names;
import com.torronix.maven.common.inject.ExtensionModuleBase;

/**
 * A module that contributes components to a role: each is bound under its own name, so Maven (through
 * sisu) finds all components of the role.
 */
public abstract class ExtensionModule extends ExtensionModuleBase {

    protected <T> void bindType(Class<T> role, Class<? extends T> type) {
        bindComponent(role, type);
    }

    protected <T> void bindInstance(Class<T> role, T instance) {
        bind(Key.get(role, Names.named(instance.getClass().getName()))).toInstance(instance);
    }
}
