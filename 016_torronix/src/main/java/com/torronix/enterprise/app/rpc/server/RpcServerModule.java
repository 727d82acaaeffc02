/*
 * Wires the RPC server in Guice. It binds the channel tracker, then installs the clock, config,
 * metrics, payload serialization and exec MDC modules. It also binds the endpoint registrar and
 * the anonymous session resolver, and binds RpcServerConfig from configuration.
 */
package com.torronix.enterprise.app.rpc.server;

import com.torronix.enterprise.app.rpc.serialize.RpcPayloadSerializationModule;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.ChannelTracker;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.edgenode.ConfigModule;
import com.torronix.enterprise.edgenode.ClockModule;
import com.torronix.enterprise.edgenode.ExecMdcModule;
import com.torronix.enterprise.edgenode.RpcMetricsModule;

public final class RpcServerModule extends BaseModule {

    protected void configure() {
        // An untargeted binding, so Guice constructs ChannelTracker itself wherever it is
        // injected.
        bind(ChannelTracker.class);

        install(new ClockModule());
        install(new ConfigModule());
        install(new RpcMetricsModule());
        install(new RpcPayloadSerializationModule());
        install(new ExecMdcModule());

        bind(RpcEndpointRegistrar.class);

        // Binds RpcServerConfig from configuration; ConfigModule is installed above to
        // support this binding.
        ConfigBinder.bindConfig(binder(), RpcServerConfig.class);

        bind(AnonymousSessionResolver.class);
    }
}
