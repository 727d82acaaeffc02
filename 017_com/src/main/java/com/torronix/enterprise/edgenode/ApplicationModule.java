/*
 * Gathers application-level bindings: configuration, the eager start time, the ApplicationIdentity
 * config, a version-logging service and the build timestamp.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.appmeta.version.ApplicationIdentity;

public final class ApplicationModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ConfigModule());
        install(new AppStartTimeModule());

        ConfigValue.bindConfig(binder(), ApplicationIdentity.class);

        bind(VersionLogService.class);
        bind(BuildStartTime.class);
    }

}
