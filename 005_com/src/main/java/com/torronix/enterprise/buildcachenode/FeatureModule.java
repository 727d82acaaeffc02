/*
 * Installs the shared feature module, binds FeatureControlInitializer so it reaches the registry,
 * and sets ExecutionFeatureControl as the actual ContextualFeatureController.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.multibindings.OptionalBinder;

import com.torronix.ratpack.feature.ContextualFeatureController;

public final class FeatureModule extends BaseModule {

    @Override
    protected void configure() {
        install(new com.torronix.ratpack.feature.FeatureModule());

        bind(FeatureControlInitializer.class);

        OptionalBinder
            .newOptionalBinder(binder(), ContextualFeatureController.class)
            .setBinding()
            .to(ExecutionFeatureControl.class);

    }
}
