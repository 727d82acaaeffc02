/*
 * Guice wiring that installs the metrics registry module and binds RpcObserver to the singleton
 * MetricsRpcObserver.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.rpcmetrics;

import com.torronix.guice.StatelessModule;
import com.torronix.ratpack.metrics.registry.MetricsModule;

public final class RpcMetricsModule extends StatelessModule {

    @Override
    protected void configure() {
        install(new MetricsModule());
        bind(RpcObserver.class).to(MetricsRpcObserver.class);
    }
}
