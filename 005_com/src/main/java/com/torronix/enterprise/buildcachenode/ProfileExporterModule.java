/*
 * Binds ProfileExporter to YamlProfileExporter, after installing the common and build cache
 * modules.
 */
package com.torronix.enterprise.buildcachenode;

public final class ProfileExporterModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CommonModule());
        install(new BuildCacheModule());
        bind(ProfileExporter.class).to(YamlProfileExporter.class);
    }

}
