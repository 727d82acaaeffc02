/*
 * Guice wiring for the HTTP server. It installs the feature and ephemeral-port modules, registers
 * HttpServerFeature as enabled by default, binds the lifecycle hook, and maps the server handle to
 * the Armeria implementation.
 */
package com.torronix.develocity.app.http.server;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.edgenode.EphemeralPortModule;
import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.enterprise.edgenode.FeatureModule;
import com.torronix.enterprise.edgenode.InjectableSet;
import com.torronix.enterprise.edgenode.ServerConfigurer;

public final class HttpServerModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new EphemeralPortModule());
        Feature2.of(HttpServerFeature.class, binder(), option -> option.defaultEnabled());

        bind(HttpServerLifecycle.class);
        bind(HttpServerHandle.class).to(ArmeriaHttpServer.class);

        // Adds the shared ping endpoint as a built-in member of the endpoint set.
        InjectableSet.bindImplementations(binder(), HttpEndpoint.class).addBinding().toInstance(PingEndpoint.INSTANCE);
        // Declares the ServerConfigurer set here without adding any members.
        InjectableSet.bindImplementations(binder(), ServerConfigurer.class);
    }

}
