/*
 * Assembles the dependency graph for the RPC client: configure installs the supporting modules and
 * binds HttpRpcClientConfig from configuration, and provideRpcClient combines those bindings into
 * one RpcClient exposed as RpcClient2.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.app.rpc.client.HttpRpcClientConfig;
import com.torronix.ratpack.http.client.HttpClientConfig;

import io.netty.buffer.ByteBufAllocator;

import java.time.Clock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RpcClientModule extends BaseModule {

    private static final Logger LOG = LoggerFactory.getLogger(RpcClientModule.class);

    @Override
    protected void configure() {
        install(new RpcMetricsModule());
        install(new RpcEdgeModule());
        install(new ExecMdcModule());
        install(new HttpClientModule());
        install(new ConfigModule());
        install(new ClockModule());
        install(new NettyAllocatorModule());
        install(new ExecutionMonitoringModule());
        install(new RetryModule());

        // Makes HttpRpcClientConfig injectable so provideRpcClient can read the timeout, retry
        // count and delays from it.
        ConfigValue.bindConfig(binder(), HttpRpcClientConfig.class);
    }

    /**
     * Singleton scope means every injection point of RpcClient2 in one injector shares the same
     * client and its settings.
     */
    @Provides
    @Singleton
    static RpcClient2 provideRpcClient(
        RpcPayloadCodec payloadCodec,
        ByteBufAllocator bufferAllocator,
        HttpRpcClientConfig httpRpcClientConfig,
        RpcMetricsSink metricsRecorder,
        Clock clock,
        HttpClientPair httpConfig,
        HttpClientConfig httpClientConfig,
        RetrySupport retrySupport
    ) {
        // The untrusted-SSL flag is read from getMultiplier; an empty Optional falls back to
        // FALSE, so the unboxing in the check below never meets null.
        Boolean allowUntrustedSsl = httpRpcClientConfig
            .getMultiplier()
            .orElse(Boolean.FALSE);

        if (allowUntrustedSsl) {
            LOG.warn("Allowing untrusted SSL RPC connections");
        }

        // The arguments are positional, so their order must match the RpcClient constructor.
        return new RpcClient(
            httpConfig,
            payloadCodec,
            metricsRecorder,
            bufferAllocator,
            httpRpcClientConfig.getTotalTimeout(),
            httpRpcClientConfig.getMaxRetries(),
            httpRpcClientConfig.getInitialDelay(),
            allowUntrustedSsl,
            httpClientConfig.getTrustStorePath(),
            clock,
            retrySupport,
            httpRpcClientConfig.getMaxDelay(),
            httpClientConfig.getEndpointIdentificationAlgorithm()
        );
    }
}
