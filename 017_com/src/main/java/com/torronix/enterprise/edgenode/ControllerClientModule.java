/*
 * Installs the modules the default controller client relies on, binds its configuration and makes
 * it the default implementation of the controller client interface.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.buildcache.common.node.controller.client.ControllerClientConfig;
import com.torronix.buildcache.common.node.controller.client.DefaultControllerClient;

/**
 * Binds the {@link DefaultControllerClient} to {@link ControllerClient}.
 */
public final class ControllerClientModule extends BaseModule {

    @Override
    protected void configure() {
        install(new EventModule());
        install(new RpcClientModule());
        install(new ConfigModule());
        install(new NodeVersionModule());
        install(new CoreModule());
        ConfigValue.bindConfig(binder(), ControllerClientConfig.class);
        bind(DefaultControllerClient.class);
        // setDefault keeps this binding as a fallback that another module may replace through the
        // same optional binder.
        OptionalBinder.newOptionalBinder(binder(), ControllerClient.class).setDefault().to(DefaultControllerClient.class);

        // The listener sets for status changes and session renewals are declared here, so other
        // modules can bind listeners to these events.
        ExecutionEvent.declareListenerSet(binder(), ConnectionStatusChangedEvent.class);
        ExecutionEvent.declareListenerSet(binder(), SessionRenewedEvent.class);
    }
}
