/*
 * Wires version metadata into Guice. It installs the configuration and start-time modules, binds
 * `ApplicationIdentity` as configuration, and registers the version logger and build timestamp.
 */
package com.torronix.ratpack.appmeta.version;

import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.edgenode.ConfigModule;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.edgenode.AppStartTimeModule;

public final class VersionModule extends BaseModule {
    @Override
    protected void configure() {
        install(new ConfigModule());
        install(new AppStartTimeModule());

        ConfigBinder.bindConfig(binder(), ApplicationIdentity.class);

        bind(VersionLogger.class);
        bind(BuildTimestamp.class);
    }
}
