package com.torronix.enterprise.buildcachenode;

import com.google.inject.Binder;
import com.google.inject.binder.LinkedBindingBuilder;
import com.google.inject.multibindings.Multibinder;

import java.util.Optional;

import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

/**
 * Looks up store keys for projects.
 *
 * Implementations are registered through {@link #bindPlugin(Binder)}.
 */
public interface ProjectStoreKeyProvider {

    /**
     * Name of this provider.
     */
    String getName();

    /**
     * Returns empty when this provider has no key for the project.
     */
    Optional<StoreKey> findStoreKey(String projectPublicId);

    default boolean isDisabled() {
        return false;
    }

    /**
     * Adds one implementation to the provider set. Each call adds another binding.
     */
    static LinkedBindingBuilder<ProjectStoreKeyProvider> bindPlugin(Binder binder) {
        return Multibinder.newSetBinder(binder, ProjectStoreKeyProvider.class).addBinding();
    }
}
