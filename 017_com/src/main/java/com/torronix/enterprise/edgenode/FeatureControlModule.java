/*
 * Wires request-level feature control: RequestFeatureInitializer stores a per-request source, and
 * ExecutionFeatureControl becomes the injected ConfigSource that reads it.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.OptionalBinder;

public final class FeatureControlModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        bind(RequestFeatureInitializer.class);
        OptionalBinder.newOptionalBinder(binder(), ConfigSource.class).setBinding().to(ExecutionFeatureControl.class);
    }
}
