/*
 * Guice wiring for the controller client. It installs the core, RPC, HTTP client, console and
 * singleton modules that the client's constructor dependencies come from, and binds
 * ControllerClientConfig from configuration. DefaultControllerClient is the default
 * ControllerClient through an OptionalBinder, so another module can override it with setBinding.
 * Listener bindings are registered for both status-changed and connection-recovered events.
 */
package com.torronix.buildcache.common.node.controller.client;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.app.rpc.client.RpcClientModule;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.BindingHelper;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.ConsoleModule;
import com.torronix.enterprise.buildcachenode.CoreServicesModule;
import com.torronix.enterprise.buildcachenode.HttpClientModule;
import com.torronix.enterprise.buildcachenode.SingletonModule;

public final class ControllerClientModule extends BaseModule {
    @Override
    protected void configure() {
        install(new CoreServicesModule());
        install(new RpcClientModule());
        install(new HttpClientModule());
        install(new ConsoleModule());
        install(new SingletonModule());

        ConfigBinder.bindConfig(binder(), ControllerClientConfig.class);

        bind(DefaultControllerClient.class);
        // setDefault lets another module replace the implementation without a duplicate-binding
        // error.
        OptionalBinder.newOptionalBinder(binder(), ControllerClient.class)
            .setDefault()
            .to(DefaultControllerClient.class);

        BindingHelper.bindListener(binder(), ControllerStatusChangedEvent.class);
        BindingHelper.bindListener(binder(), ConnectionRecoveredEvent.class);
    }
}
