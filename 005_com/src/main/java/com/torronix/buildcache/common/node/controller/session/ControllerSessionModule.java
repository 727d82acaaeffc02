/*
 * Wires the controller session: it binds the session config, registers the sign-in callback RPC
 * endpoint, and provides the single PeriodicCheckIn. The check-in interval comes from an optional
 * CheckInIntervalProvider binding, which defaults to the configured value. That interval is
 * combined with the configured poll period before the service is built.
 */
package com.torronix.buildcache.common.node.controller.session;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.buildcache.common.node.controller.client.ControllerClient;
import com.torronix.enterprise.app.rpc.server.RpcEndpoint;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.ControllerRequestHandler;
import com.torronix.enterprise.buildcachenode.ControllerSupportModule;
import com.torronix.enterprise.buildcachenode.NodeInstanceId;

import java.time.Clock;

import ratpack.exec.ExecController;

public final class ControllerSessionModule extends AbstractModule {
    @Override
    protected void configure() {
        install(new ControllerSupportModule());
        ConfigBinder.bind(binder(), ControllerSessionConfig.class);
        // Injector creation fails unless another module binds NodeInstanceId, which
        // SignInCallbackHandler needs.
        requireBinding(NodeInstanceId.class);
        RpcEndpoint.bindEndpoints(binder(), ControllerRequestHandler.class, SignInCallbackHandler.class);

        // The interval provider can be overridden; by default it comes from the configuration.
        OptionalBinder.newOptionalBinder(binder(), CheckInIntervalProvider.class)
            .setDefault().to(DefaultCheckInIntervalProvider.class);
    }

    @Provides
    @Singleton
    public static PeriodicCheckIn providePeriodicCheckIn(
        CheckInIntervalProvider checkInIntervalProvider,
        ExecController execController,
        ControllerSessionConfig config,
        ControllerClient controllerClient,
        Clock clock
    ) {
        // Builds a fresh config so an overriding provider's interval replaces the configured one
        // while the poll period still comes from configuration. A null interval from the provider
        // still becomes 15 minutes through the constructor.
        ControllerSessionConfig sessionConfig = new ControllerSessionConfig(
            checkInIntervalProvider.getCheckInInterval(),
            config.checkInCheckInterval);

        return new PeriodicCheckIn(
            execController,
            sessionConfig,
            controllerClient,
            clock);
    }
}
