/*
 * Makes BuildCacheSettingsService injectable by binding it to DefaultBuildCacheSettingsService.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.AbstractModule;

public final class BuildCacheSettingsModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(BuildCacheSettingsService.class)
            .to(DefaultBuildCacheSettingsService.class);
    }
}
