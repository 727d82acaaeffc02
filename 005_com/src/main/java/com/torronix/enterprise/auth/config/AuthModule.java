/*
 * Wires the auth configuration into Guice. EnterpriseAuthConfig is bound as config and reaches the
 * two providers here as an Optional, so they work whether or not it is set. One provider turns it
 * into an OidcClientConfig and the other into an optional EnterpriseBrowserAuthConfig. Two
 * features are registered against that config, and the browser feature declares
 * EnterpriseAuthFeature as a requirement. AuthUrlResolver is bound here and reads the optional
 * PublicAddress declared in configure.
 */
package com.torronix.enterprise.auth.config;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.OptionalBinder;
import com.google.inject.multibindings.ProvidesIntoOptional;
import com.torronix.enterprise.auth.oidc.OidcClientConfig;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.DefaultModule;
import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.ratpack.feature.ConfigurableFeature;

import java.util.Optional;

import ratpack.server.PublicAddress;

public final class AuthModule extends BaseModule {

    @Provides
    @Singleton
    static OidcClientConfig oidcClientConfig(Optional<EnterpriseAuthConfig> config) {
        // With no auth config, this still yields a singleton whose URLs, client fields and retry
        // configs are all null and whose verifyTls is false.
        return config.map(c -> new OidcClientConfig(
                c.tokenUrl(),
                c.authUrl(),
                c.verifyTls(),
                c.backendUri(),
                c.clientId(),
                c.clientSecret(),
                c.authRetryConfig(),
                c.tokenRetryConfig()
        )).orElseGet(() -> new OidcClientConfig(null, null, false, null, null, null, null, null));
    }

    @Override
    protected void configure() {
        install(new DefaultModule());
        ConfigBinder.bindConfig(binder(), EnterpriseAuthConfig.class);
        // Declaring PublicAddress as an optional binding is what lets AuthUrlResolver inject
        // Optional<PublicAddress> when nothing binds an actual address.
        OptionalBinder.newOptionalBinder(binder(), PublicAddress.class);
        ConfigurableFeature.of(EnterpriseAuthFeature.class, binder(), f -> f.enabledWhen(Optional::isPresent));
        // Unlike EnterpriseAuthFeature, this one is marked dependent, uses activeWhen rather than
        // enabledWhen, and names EnterpriseAuthFeature as required.
        ConfigurableFeature.of(EnterpriseBrowserAuthFeature.class, binder(), f -> f.dependent().activeWhen(Optional::isPresent).requires(EnterpriseAuthFeature.class));
        bind(AuthUrlResolver.class);
    }

    @ProvidesIntoOptional(ProvidesIntoOptional.Type.ACTUAL)
    @Singleton
    @Nullable2
    static EnterpriseBrowserAuthConfig browserAuthConfig(Optional<EnterpriseAuthConfig> config) {
        // Gives null both when no auth config exists and when browserConfig is empty because an
        // app login or logout path is missing.
        return config.flatMap(EnterpriseAuthConfig::browserConfig).orElse(null);
    }

}
