/*
 * Builds a singleton StartupReport from the node config, the directory layout, the server config
 * and a clock. It records the start time, deprecated CLI use, the SSL mode, default data-dir use
 * and the data dir path.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import io.netty.handler.ssl.OpenSsl;

import java.time.Clock;

import ratpack.server.ServerConfig;

public class StartupReportModule extends AbstractModule {

    private final NodeConfig context;

    public StartupReportModule(NodeConfig context) {
        this.context = context;
    }

    @Singleton
    @Provides
    public StartupReport provideStartupReport(NodeConfigPaths layout, ServerConfig serverConfig, Clock clock) {
        return BuildableValue.newBuilder(StartupReport.class)
            .setStartTime(clock.instant())
            .setUsedDeprecatedCli(context.isEnabled())
            .setUsingUnoptimizedSsl(isUnoptimizedSsl(serverConfig))
            .setUsingDefaultDataDir(layout.isDefaultLocation())
            .setDataDir(layout.getBaseDir())
            .build();
    }

    private boolean isUnoptimizedSsl(ServerConfig serverConfig) {
        // SSL counts as unoptimized only when Netty has an SSL context and either the config's TLS
        // flag is on or OpenSSL is unavailable. For example, a context with OpenSSL present and
        // the flag off counts as optimized.
        return hasNettySslContext(serverConfig)
            && (context.isTlsEnabled() || OpenSsl.unavailabilityCause() != null);
    }

    private boolean hasNettySslContext(ServerConfig serverConfig) {
        return serverConfig.getNettySslContext() != null;
    }

}
