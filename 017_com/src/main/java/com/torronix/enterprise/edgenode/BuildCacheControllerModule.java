/*
 * Guice module that makes injection of BuildCacheNodeController yield a
 * DefaultBuildCacheNodeController instance.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

public final class BuildCacheControllerModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(BuildCacheNodeController.class).to(DefaultBuildCacheNodeController.class);
    }
}
