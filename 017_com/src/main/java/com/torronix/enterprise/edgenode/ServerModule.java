/*
 * Installs the server's feature modules and exposes the bootstrap inputs (config provider, app
 * descriptor and invocation) as ACTUAL optional bindings. These take precedence over defaults such
 * as DefaultsModule's empty invocation. The module also sets how request ids are generated.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.ProvidesIntoOptional;

import ratpack.handling.RequestId;

final class ServerModule extends AbstractModule {
    /**
     * Created once and shared; the fallback generator below returns this same object for every
     * request.
     */
    private static final ratpack.handling.RequestId REQUEST_ID = RequestId.of("");
    private final ConfigProvider binder;
    private final ConfigParams params;
    private final AppInvocation invocation;

    ServerModule(ConfigProvider binder, ConfigParams descriptor, AppInvocation invocation) {
        this.binder = binder;
        this.params = descriptor;
        this.invocation = invocation;
    }

    @Override
    protected void configure() {

        // DefaultsModule is installed here, so its default AppInvocation sits under the ACTUAL one
        // provided below.
        install(new DefaultsModule());
        install(new AppPathModule());
        install(new EventModule());
        install(new EndpointAuthModule());
        install(new LongComputeBundle());
        install(new ExecutionMonitoringModule());
        install(new EdgeNodeCoreModule());
        install(new EdgeNodeModule9());
        install(new EdgeErrorModule());
        // Mode config
        install(new ModeConfigModule());
        // Feature control
        install(new FeatureControlModule());
        install(new ServiceEventsModule());
        install(new LongComputeModule());
        install(new ObservabilityModule());
        install(new ServiceMetricsModule());

        // A request's id is read from its X-Request-Id header when it has one, and from the
        // fallback otherwise.
        bind(RequestId.Generator.class).toInstance(RequestId.Generator.header("X-Request-Id", $ -> REQUEST_ID));
    }

    @ProvidesIntoOptional(ProvidesIntoOptional.Type.ACTUAL)
    ConfigProvider provideBinder() {
        return binder;
    }

    @ProvidesIntoOptional(ProvidesIntoOptional.Type.ACTUAL)
    AppInvocation provideInvocation() {
        return invocation;
    }

    @ProvidesIntoOptional(ProvidesIntoOptional.Type.ACTUAL)
    ConfigParams provideParams() {
        return params;
    }
}
