package com.torronix.develocity.app.http.server;

import com.torronix.develocity.applib.ephemeralport.EphemeralPortModule;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.MultibinderSupport;
import com.torronix.ratpack.feature.ConfigurableFeature;
import com.torronix.ratpack.feature.FeatureModule;

public final class HttpServerModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new EphemeralPortModule());
        // The feature's enabled state comes from the http.server config section.
        ConfigurableFeature.of(HttpServerFeature.class, binder(), it -> it.http().server());

        bind(HttpServerLifecycle.class);
        bind(HttpServerHandle.class).to(ArmeriaHttpServer.class);

        // Ping is always registered, so the server has at least one endpoint.
        MultibinderSupport.newSetBinder(binder(), HttpEndpoint.class).addBinding().toInstance(PingEndpoint.INSTANCE);
        // Declares the set even when empty so injection of the configurer set never fails.
        MultibinderSupport.newSetBinder(binder(), ServerBuilderConfigurer.class);
    }

}
