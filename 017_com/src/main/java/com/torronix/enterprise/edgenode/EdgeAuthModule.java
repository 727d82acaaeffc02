/*
 * Guice module for endpoint auth declaration auditing. It installs the core and extension modules
 * and turns the declaration feature on only in the DEV environment. It also adds
 * AuthDeclarationLogger to the AuthAuditor set that AuthDeclarationHandler iterates, and binds
 * that handler.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.Multibinder;
import com.torronix.endpoint.auth.EndpointAuthDeclarationFeature;

public class EdgeAuthModule extends BaseModule {
    @Override
    protected void configure() {
        install(new CoreModule());
        install(new ExtensionsModule());

        HeadersFeatureBinder.of(EndpointAuthDeclarationFeature.class, binder(), builder ->
                builder.features().when(config -> config.settings().environment == Environment.DEV)
        );
        Multibinder.newSetBinder(binder(), AuthAuditor.class).addBinding().to(AuthDeclarationLogger.class);
        bind(AuthDeclarationHandler.class);
    }
}
