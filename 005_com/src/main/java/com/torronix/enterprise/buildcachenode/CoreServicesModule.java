package com.torronix.enterprise.buildcachenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.ApplicationModule;
import com.torronix.enterprise.edgenode.ClockModule;
import com.torronix.ratpack.appmeta.version.ApplicationIdentity;

import java.util.Objects;

/**
 * The core services the node's modules inject: the clock and the running node's version, parsed
 * from the application identity.
 */
public final class CoreServicesModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ClockModule());
        install(new ApplicationModule());
    }

    @Provides
    @Singleton
    static NodeVersionHolder provideNodeVersion(ApplicationIdentity applicationIdentity) {
        return new NodeVersionHolder(Version.parse(Objects.requireNonNull(applicationIdentity.version)));
    }
}
