package com.torronix.enterprise.app.rpc.server;

import com.torronix.enterprise.app.rpc.serialize.RpcPayloadSerializationModule;
import com.torronix.enterprise.config.ConfigBinding;
import com.torronix.enterprise.config.ConfigBindingModule;
import com.torronix.enterprise.testdistribution.agent.obfuscated.rpcmetrics.RpcMetricsModule;
import com.torronix.guice.StatelessModule;
import com.torronix.ratpack.exec.logging.ExecLoggingModule;
import com.torronix.ratpack.http.CloseConnectionOnShutdownService;
import com.torronix.ratpack.time.SystemTimeModule;

public final class RpcServerModule extends StatelessModule {

    protected void configure() {
        // Bound here because the router passes it to every handler it creates.
        bind(CloseConnectionOnShutdownService.class);

        install(new SystemTimeModule());
        install(new ConfigBindingModule());
        install(new RpcMetricsModule());
        install(new RpcPayloadSerializationModule());
        install(new ExecLoggingModule());

        // Routers are injected rather than constructed, so their dependencies come from the
        // modules installed above.
        bind(RpcEndpointRouter.class);

        // Binds RpcServerConfig from configuration; ConfigBindingModule is installed above to
        // support this binding.
        ConfigBinding.of(binder(), RpcServerConfig.class);

        bind(AnonymousSessionValidator.class);
    }
}
