/*
 * Provides a singleton NodeVersionHolder by parsing the application identity's version string as a
 * BcnVersion.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.ratpack.appmeta.version.ApplicationIdentity;

import java.util.Objects;

public final class NodeVersionModule extends AbstractModule {
    @Override
    protected void configure() {
        install(new ApplicationModule());
    }

    @Provides
    @Singleton
    static NodeVersionHolder providesNodeVersion(ApplicationIdentity applicationIdentity) {
        // If the application identity has no version, requireNonNull fails here with a
        // NullPointerException instead of handing null to the parser.
        return new NodeVersionHolder(
                BcnVersion.parse(Objects.requireNonNull(applicationIdentity.version))
        );
    }
}
