/*
 * Builds the edge node's main Guice wiring by binding UriValidationHandler and installing a fixed
 * set of feature modules in turn. The session StorageType given at construction is the only input,
 * and it is passed straight to SessionStorageModule. Everything else installed here is the same
 * for every instance, so adding or removing a feature means editing this list.
 */
package com.torronix.enterprise.edgenode;

public final class EdgeNodeModule10 extends BaseModule {

    private final StorageType sessionStorageType;

    public EdgeNodeModule10(StorageType sessionStorageType) {
        this.sessionStorageType = sessionStorageType;
    }

    @Override
    protected void configure() {
        bind(UriValidationHandler.class);
        install(new AppPathModule());
        install(new ClockModule());
        install(new AssetsModule());
        install(new BrowserSecurityModule());
        install(new ContentSecurityPolicyModule());
        install(new SyntheticErrorModule());
        install(new SecureCookieModule());
        install(new CacheControlModule());
        install(new ClientAddressModule());
        // This is the only module built from constructor state, so a different StorageType changes
        // session storage and nothing else here.
        install(new SessionStorageModule(sessionStorageType));
        install(new FeatureModule());
        install(new HealthCheckModule2());
        install(new MemoryMonitoringModule());
        install(new InternalInfoModule());
        install(new NotFoundModule());
        install(new PrometheusModule());

        install(new EdgeKeyTransactionModule());
        install(new RequestTimingModule());
        install(new ObservabilityModule());
        install(new NettyAllocatorModule());
        install(new CsrfModule());
        install(new HttpClientModule());
        install(new RequestBinderModule());
        install(new EventModule());
        install(new OpenTelemetryModule());
    }
}
