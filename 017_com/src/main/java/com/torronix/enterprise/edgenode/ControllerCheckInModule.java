/*
 * Wires the node's periodic check-in with the controller. configure pulls in config loading, binds
 * the session config, insists that a NodeInstanceId is bound elsewhere, registers the sign-in
 * callback endpoint and supplies a default interval provider. The provider method then builds the
 * single check-in service from those bindings.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.buildcache.common.node.controller.session.ControllerSessionConfig;
import com.torronix.buildcache.common.node.controller.session.PeriodicControllerCheckInService;

import java.time.Clock;

import ratpack.exec.ExecController;

public final class ControllerCheckInModule extends AbstractModule {
    @Override
    protected void configure() {
        install(new ConfigModule());
        ConfigValue.bindConfig(binder(), ControllerSessionConfig.class);
        requireBinding(NodeInstanceId.class);
        RpcEndpoint.bindEndpoints(binder(), ControllerEndpointRequest.class, SignInHandler.class);
        // OptionalBinder makes DefaultCheckInIntervalProvider only the default, so another module
        // can set a different provider without a duplicate-binding error.
        OptionalBinder.newOptionalBinder(binder(), CheckInIntervalProvider.class).setDefault().to(DefaultCheckInIntervalProvider.class);
    }

    @Provides
    @Singleton
    public static PeriodicControllerCheckInService createCheckInService(CheckInIntervalProvider checkInIntervalProvider, ExecController execController, ControllerSessionConfig config, ControllerClient controllerClient, Clock clock, Cancellable shutdownCancellationToken) {
        // Only the check-in interval comes from the provider; checkInCheckInterval is still taken
        // from the bound config.
        ControllerSessionConfig effectiveConfig = new ControllerSessionConfig(checkInIntervalProvider.checkInInterval(), config.checkInCheckInterval);
        return new PeriodicControllerCheckInService(execController, effectiveConfig, controllerClient, clock, shutdownCancellationToken);
    }

}
