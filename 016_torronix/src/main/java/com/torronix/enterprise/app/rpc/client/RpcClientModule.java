/*
 * Guice module that installs the modules the RPC client depends on: metrics, payload
 * serialization, MDC, HTTP client, config binding, system time and byte buffer allocation. It also
 * binds HttpRpcClientConfig from configuration. The provider method builds one HttpRpcClient from
 * that config's timeouts, response size limit and retry settings, together with the injected
 * services.
 */
package com.torronix.enterprise.app.rpc.client;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.app.rpc.serialize.RpcPayloadSerializationModule;
import com.torronix.enterprise.app.rpc.serialize.RpcSerializer;
import com.torronix.enterprise.config.ConfigBinding;
import com.torronix.enterprise.config.ConfigBindingModule;
import com.torronix.enterprise.testdistribution.agent.obfuscated.rpcmetrics.RpcMetricsModule;
import com.torronix.enterprise.testdistribution.agent.obfuscated.rpcmetrics.RpcObserver;
import com.torronix.guice.StatelessModule;
import com.torronix.ratpack.bytebuf.ByteBufAllocatorModule;
import com.torronix.ratpack.exec.logging.mdc.ExecMdcModule;
import com.torronix.ratpack.http.client.HttpClientConfig;
import com.torronix.ratpack.http.client.HttpClientModule;
import com.torronix.ratpack.http.client.HttpClientService;
import com.torronix.ratpack.retry.RetryService;
import com.torronix.ratpack.time.SystemTimeModule;

import io.netty.buffer.ByteBufAllocator;

import java.time.Clock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RpcClientModule extends StatelessModule {
    private static final Logger LOG = LoggerFactory.getLogger(RpcClientModule.class);

    protected void configure() {
        install(new RpcMetricsModule());
        install(new RpcPayloadSerializationModule());
        install(new ExecMdcModule());
        install(new HttpClientModule());
        install(new ConfigBindingModule());
        install(new SystemTimeModule());
        install(new ByteBufAllocatorModule());
        // This binding is what lets provideRpcClient receive HttpRpcClientConfig as a parameter.
        ConfigBinding.of(binder(), HttpRpcClientConfig.class);
    }

    /**
     * Singleton scope means every injection point in an injector shares one HttpRpcClient with the
     * same timeouts and SSL setting.
     */
    @Provides
    @Singleton
    static RpcClient provideRpcClient(
        RpcSerializer serializer, ByteBufAllocator byteBufAllocator, HttpRpcClientConfig config,
        RpcObserver metricsSink, Clock clock, HttpClientService httpClient, HttpClientConfig httpClientConfig,
        RetryService retryService
    ) {
        // the RPC setting, when present, overrides the general HTTP client setting
        Boolean allowUntrustedSsl = config.getAllowUntrustedSsl().orElseGet(httpClientConfig::allowUntrustedSsl);
        // Given the singleton scope, this warning is logged once per injector that builds the
        // client.
        if (allowUntrustedSsl) {
            LOG.warn("Allowing untrusted SSL RPC connections");
        }

        // The argument order must match the HttpRpcClient constructor. The resolved SSL flag is
        // passed here in place of the config's optional value.
        return new HttpRpcClient(
            httpClient,
            serializer,
            metricsSink,
            byteBufAllocator,
            config.getConnectTimeout(),
            config.getReadTimeout(),
            config.getMaxResponseBytes(),
            allowUntrustedSsl,
            clock,
            retryService,
            config.getRetry()
        );
    }
}
