/*
 * Injector creation fails unless some other module binds NodeVariantBinding; this module then
 * installs the build tool interface bindings.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.AbstractModule;

public final class CoreNodeModule extends AbstractModule {

    @Override
    protected void configure() {
        requireBinding(NodeVariantBinding.class);

        install(new BuildToolInterfaceModule());
    }
}
