/*
 * Supplies two HTTP clients built from one injected client: the direct one unchanged, and one
 * meant for proxied traffic. The proxied client is decided once at construction, so both getters
 * return the same instances for the provider's lifetime.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.ratpack.http.client.HttpClientConfig;

import ratpack.http.client.HttpClient;

final class HttpClientProvider implements HttpClientPair {

    private final HttpClient directClient;
    private final HttpClient configuredClient;

    @Inject
    HttpClientProvider(HttpClient httpClient, HttpClientConfig httpClientConfig) {
        this.directClient = httpClient;
        this.configuredClient = configure(httpClient, httpClientConfig);
    }

    @Override
    public HttpClient getDirectClient() {
        return directClient;
    }

    @Override
    public HttpClient getProxiedClient() {
        return configuredClient;
    }

    // Wraps the client only when a proxy is configured.
    private static HttpClient configure(HttpClient httpClient, HttpClientConfig httpClientConfig) {
        // An empty proxy host means no proxy, so the proxied client is then the very same object
        // as the direct client.
        if (httpClientConfig.getProxy().getHost().isEmpty()) {
            return httpClient;
        } else {
            return new ProxyAwareHttpClient(httpClient, httpClientConfig.getProxy());
        }
    }
}
