/*
 * Wires the edge node's HTTP server: installs the supporting modules, registers HttpServerFeature
 * as enabled by default and binds HttpServer to the Armeria implementation. It seeds the sets the
 * server reads. PingService goes into both the default and the actuator sets, and the liveness and
 * readiness services go into the actuator set. The three configurer sets are declared here with no
 * members.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.develocity.app.http.server.HttpServerFeature;

public final class EdgeHttpServerModule extends BaseModule {
    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new EphemeralPortModule());
        install(new ActuatorV2Module());
        install(new ObservabilityModule());
        install(new ExecutionCoreModule());
        Feature2.of(HttpServerFeature.class, binder(), option -> option.defaultEnabled());
        bind(HttpServerService.class);

        bind(HttpServer.class).to(ArmeriaHttpServer.class);
        InjectableSet.bindImplementations(binder(), AnnotatedService.class)
            .addBinding().toInstance(PingService.INSTANCE);
        InjectableSet.bindImplementations(binder(), ActuatorMarker.class)
            .addBinding().toInstance(PingService.INSTANCE);
        InjectableSet.bindImplementations(binder(), ServerConfigurer.class);
        InjectableSet.bindImplementations(binder(), VirtualHostConfigurer.class);
        InjectableSet.bindImplementations(binder(), VirtualHostCustomizer.class);

        InjectableSet.bindImplementations(binder(), ActuatorMarker.class)
            .addBinding().to(LivenessService.class);
        InjectableSet.bindImplementations(binder(), ActuatorMarker.class)
            .addBinding().to(ReadinessService.class);
    }
}
