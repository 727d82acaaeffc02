/*
 * Guice module that installs BuildToolInterfaceModule and makes injector creation fail unless
 * ApplicationConfig2 is bound elsewhere.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

public final class EdgeBuildToolInterfaceModule extends AbstractModule {

    @Override
    protected void configure() {
        requireBinding(ApplicationConfig2.class);
        install(new BuildToolInterfaceModule());
    }
}
