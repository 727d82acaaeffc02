/*
 * Wraps a Ratpack HttpClient so that each get, post, request and requestStream call first applies
 * proxy settings read from an HttpClientProxyConfig, then runs the caller's request action. The
 * settings are read from the config again on every request. Nothing is applied when the config has
 * no host. All other methods forward straight to the wrapped client, and copyWith wraps the copied
 * client with the same config so copies keep proxying.
 */
package com.torronix.ratpack.http.client;

import io.netty.buffer.ByteBufAllocator;

import java.net.URI;
import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.func.Action;
import ratpack.http.client.HttpClient;
import ratpack.http.client.HttpClientSpec;
import ratpack.http.client.Proxy;
import ratpack.http.client.ReceivedResponse;
import ratpack.http.client.RequestSpec;
import ratpack.http.client.StreamedResponse;

/**
 * {@link HttpClient} wrapper that applies proxy configuration to each request.
 */
class ProxiedHttpClient implements HttpClient {

    private static final Logger LOG = LoggerFactory.getLogger(ProxiedHttpClient.class);

    private final HttpClient delegate;
    private final HttpClientProxyConfig config;

    ProxiedHttpClient(HttpClient delegate, HttpClientProxyConfig config) {
        this.delegate = delegate;
        this.config = config;
    }

    /**
     * Matches the configured protocol without regard to case, so "HTTPS" gives HTTPS. Any other
     * value, such as "socks5", logs a warning and falls back to HTTP; since this runs on every
     * request, the warning repeats per request.
     */
    private Proxy.ProxyProtocol resolveProxyProtocol() {
        String protocol = config.protocol();
        if ("http".equalsIgnoreCase(protocol)) {
            return Proxy.ProxyProtocol.HTTP;
        } else if ("https".equalsIgnoreCase(protocol)) {
            return Proxy.ProxyProtocol.HTTPS;
        }
        LOG.warn("Unsupported proxy protocol '{}'; treating as 'http'", protocol);
        return Proxy.ProxyProtocol.HTTP;
    }

    /**
     * Builds a new action on each call; when no host is configured, it leaves the request's proxy
     * untouched.
     */
    private Action<? super RequestSpec> proxyAction() {
        return request -> config.host().ifPresent(proxyHost ->
            request.proxy(proxy -> {
                proxy.protocol(resolveProxyProtocol());
                proxy.host(proxyHost);
                proxy.port(config.port());
                // Credentials are set only when both username and password are present; a username
                // on its own is dropped.
                if (config.username().isPresent() && config.password().isPresent()) {
                    proxy.credentials(config.username().get(), config.password().get());
                }
                proxy.nonProxyHosts(config.excludedHosts());
            })
        );
    }

    // Delegating methods

    @Override
    public Promise<ReceivedResponse> get(URI uri, Action<? super RequestSpec> action) {
        // The proxy action runs before the caller's action, so any proxy settings the caller makes
        // are applied after these.
        return delegate.get(uri, proxyAction().append(action));
    }

    @Override
    public ByteBufAllocator getByteBufAllocator() {
        return delegate.getByteBufAllocator();
    }

    @Override
    public int getPoolSize() {
        return delegate.getPoolSize();
    }

    @Override
    public int getPoolQueueSize() {
        return delegate.getPoolQueueSize();
    }

    @Override
    public Duration getIdleTimeout() {
        return delegate.getIdleTimeout();
    }

    @Override
    public Duration getReadTimeout() {
        return delegate.getReadTimeout();
    }

    @Override
    public Duration getConnectTimeout() {
        return delegate.getConnectTimeout();
    }

    @Override
    public int getMaxContentLength() {
        return delegate.getMaxContentLength();
    }

    @Override
    public int getMaxResponseChunkSize() {
        return delegate.getMaxResponseChunkSize();
    }

    /**
     * Reports the wrapped client's own proxy, not the per-request settings added by this class.
     */
    @Override
    public Proxy getProxy() {
        return delegate.getProxy();
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public HttpClient copyWith(Action<? super HttpClientSpec> action) throws Exception {
        // Wraps the copy again so the same proxy config still applies to it.
        return new ProxiedHttpClient(delegate.copyWith(action), config);
    }

    @Override
    public Promise<ReceivedResponse> post(URI uri, Action<? super RequestSpec> action) {
        return delegate.post(uri, proxyAction().append(action));
    }

    @Override
    public Promise<ReceivedResponse> request(URI uri, Action<? super RequestSpec> action) {
        return delegate.request(uri, proxyAction().append(action));
    }

    @Override
    public Promise<StreamedResponse> requestStream(URI uri, Action<? super RequestSpec> requestConfigurer) {
        return delegate.requestStream(uri, proxyAction().append(requestConfigurer));
    }
}
