/*
 * Guice module that installs what the RPC client depends on: metrics, payload serialization, HTTP
 * clients, core services and retry. It binds HttpRpcClientConfig and provides one HttpRpcClient.
 * The client takes its connect and request timeouts, maximum body size and retry settings from
 * HttpRpcClientConfig, and its untrusted-SSL flag and trust store path from the shared
 * HttpClientConfig.
 */
package com.torronix.enterprise.app.rpc.client;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.app.rpc.serialize.RpcPayloadSerializationModule;
import com.torronix.enterprise.app.rpc.serialize.RpcPayloadSerializer;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.CoreServicesModule;
import com.torronix.enterprise.buildcachenode.HttpClientModule;
import com.torronix.enterprise.edgenode.RpcMetricsModule;
import com.torronix.enterprise.edgenode.RpcMetricsSink;
import com.torronix.ratpack.http.client.HttpClientConfig;
import com.torronix.ratpack.http.client.HttpClientProvider;
import com.torronix.ratpack.retry.RetryModule;
import com.torronix.ratpack.retry.Retryer;

import io.netty.buffer.ByteBufAllocator;

import java.time.Clock;

/**
 * The node's RPC client: {@link HttpRpcClient} over the node's HTTP clients, with the timeouts,
 * body limit and retries of the "/rpcClient" config.
 */
public final class RpcClientModule extends BaseModule {

    @Override
    protected void configure() {
        install(new RpcMetricsModule());
        install(new RpcPayloadSerializationModule());
        install(new HttpClientModule());
        install(new CoreServicesModule());
        install(new RetryModule());
        // This binding makes HttpRpcClientConfig injectable into provideRpcClient below.
        ConfigBinder.bindConfig(binder(), HttpRpcClientConfig.class);
    }

    /**
     * Singleton, so every injection point shares one client together with its HTTP clients and
     * retryer.
     */
    @Provides
    @Singleton
    static RpcClient provideRpcClient(
        HttpClientProvider httpClients, RpcPayloadSerializer serializer, RpcMetricsSink metricsSink,
        ByteBufAllocator allocator, HttpRpcClientConfig config, HttpClientConfig httpClientConfig, Clock clock,
        Retryer retryer
    ) {
        // As ControllerVersionChecker: untrusted SSL and the trust store are the HTTP client's.
        return new HttpRpcClient(httpClients, serializer, metricsSink, allocator, config.getConnectTimeout(),
            config.getRequestTimeout(), config.getMaxBodySize(), httpClientConfig.isAllowUntrustedSsl(),
            httpClientConfig.getTrustStorePath(), clock, retryer, config.getRetry());
    }
}
