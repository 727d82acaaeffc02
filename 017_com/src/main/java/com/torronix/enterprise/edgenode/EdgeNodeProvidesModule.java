/*
 * Guice module that installs ApplicationModule and supplies one shared NodeVersionHolder2, built
 * by parsing the application identity's version.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.ratpack.appmeta.version.ApplicationIdentity;

import java.util.Objects;

/**
 * This module provides the Edge Node specific infrastructure Guice bindings.
 */
public final class EdgeNodeProvidesModule extends AbstractModule {
    @Override
    protected void configure() {
        install(new ApplicationModule());
    }

    @Provides
    @Singleton
    static NodeVersionHolder2 provideVersion(ApplicationIdentity applicationIdentity) {
        // Throws NullPointerException at injection time if the application identity has no
        // version.
        return new NodeVersionHolder2(ApiVersion.parse(Objects.requireNonNull(applicationIdentity.version)));
    }

}
