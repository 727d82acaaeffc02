package com.torronix.enterprise.buildcachenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.ratpack.http.client.HttpClientConfig;
import com.torronix.ratpack.http.client.HttpClientProvider;

import ratpack.http.client.HttpClient;

/**
 * The HTTP clients of the RPC client: the server's client, for direct and proxied calls alike
 * (the node configures no proxy).
 */
public final class HttpClientModule extends BaseModule {

    @Override
    protected void configure() {
        com.torronix.enterprise.edgenode.ConfigValue.bindConfig(binder(), HttpClientConfig.class);
    }

    @Provides
    @Singleton
    static HttpClientProvider provideHttpClientProvider(HttpClient httpClient) {
        return new HttpClientProvider() {
            @Override
            public HttpClient getDefaultClient() {
                return httpClient;
            }

            @Override
            public HttpClient getProxyClient() {
                return httpClient;
            }
        };
    }
}
