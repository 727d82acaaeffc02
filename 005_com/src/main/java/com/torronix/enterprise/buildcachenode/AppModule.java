/*
 * Guice module for the core layer of the app. It installs a fixed set of framework and app modules
 * and binds the request id generator. It also gives the JsonClient binder and the AppInvocation as
 * ACTUAL optional bindings, which replace any DEFAULT binding such as InvocationModule's empty
 * invocation.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.ProvidesIntoOptional;

import com.torronix.endpoint.auth.EndpointAuthModule;
import com.torronix.ratpack.apppath.AppPathModule;
import com.torronix.ratpack.confighealth.ConfigHealthModule;
import com.torronix.ratpack.error.ErrorModule;
import com.torronix.ratpack.exec.computing.ComputingModule;
import com.torronix.ratpack.exec.monitoring.ExecutionMonitoringModule;

import ratpack.handling.RequestId;

final class AppModule extends AbstractModule {

    private final JsonClient binder;
    private final AppInvocation invocation;

    AppModule(JsonClient binder, AppInvocation invocation) {
        this.binder = binder;
        this.invocation = invocation;
    }

    @Override
    protected void configure() {
        // Provides a DEFAULT AppInvocation; provideInvocation below supplies the ACTUAL one, which
        // wins.
        install(new InvocationModule());
        install(new AppPathModule());
        install(new CoreServicesModule());
        install(new EndpointAuthModule());
        install(new CoreModule());
        install(new ExecutionMonitoringModule());
        install(new ConfigHealthModule());
        install(new SharedServicesModule());
        install(new ErrorModule());

        install(new ModeModule());
        install(new FeatureModule());
        install(new SupportModule());
        install(new ComputingModule());

        // Takes the request id from the X-Request-Id header and falls back to a random UUID when
        // the header is absent.
        bind(RequestId.Generator.class).toInstance(RequestId.Generator.header("X-Request-Id", RequestId.Generator.randomUuid()));

    }

    @ProvidesIntoOptional(ProvidesIntoOptional.Type.ACTUAL)
    JsonClient provideBinder() {
        return binder;
    }

    @ProvidesIntoOptional(ProvidesIntoOptional.Type.ACTUAL)
    AppInvocation provideInvocation() {
        return invocation;
    }

}
