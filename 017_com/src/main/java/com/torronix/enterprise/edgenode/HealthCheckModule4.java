/*
 * Installs the actuator module and registers all four health checks as SecondaryStatusSupplier
 * implementations. It also adds the deprecated /live and /ready endpoints as actuator handlers and
 * the ping endpoint as an annotated service.
 */
package com.torronix.enterprise.edgenode;

public final class HealthCheckModule4 extends BaseModule {

    @Override
    protected void configure() {
        install(new ActuatorV2Module());
        // Each check class is annotated @Singleton, so these direct bindings yield one instance
        // per injector, which holds DiskSpaceHealthCheck's remembered last status.
        bind(FileStoreHealthCheck.class);
        bind(DiskSpaceHealthCheck.class);
        bind(ConfigurationHealthCheck.class);
        bind(StatusHealthCheck.class);

        InjectableSet.bindImplementations(binder(), SecondaryStatusSupplier.class, StatusHealthCheck.class);
        InjectableSet.bindImplementations(binder(), SecondaryStatusSupplier.class, FileStoreHealthCheck.class);
        InjectableSet.bindImplementations(binder(), SecondaryStatusSupplier.class, DiskSpaceHealthCheck.class);
        InjectableSet.bindImplementations(binder(), SecondaryStatusSupplier.class, ConfigurationHealthCheck.class);

        InjectableSet.bindImplementations(binder(), ActuatorMarker.class).addBinding().to(LegacyLiveEndpoint.class);
        InjectableSet.bindImplementations(binder(), ActuatorMarker.class).addBinding().to(LegacyReadyEndpoint.class);

        InjectableSet.bindImplementations(binder(), AnnotatedService.class).addBinding().to(PingEndpoint.class);
    }
}
