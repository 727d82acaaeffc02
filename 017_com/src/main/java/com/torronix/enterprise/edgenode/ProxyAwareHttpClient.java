/*
 * Wraps an HTTP client so that its requests go through the proxy described by a proxy config. The
 * constructor makes a proxied copy of the given client once and keeps it. Every request and
 * property method then forwards to that copy unchanged, so the proxy belongs to the client rather
 * than being set per request. copyWith builds a new wrapper from a copy of the stored client,
 * which runs the proxy setup again with the same config.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.http.client.HttpClientProxyConfig;

import io.netty.buffer.ByteBufAllocator;

import java.net.URI;
import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.func.Action;
import ratpack.util.Exceptions;
import ratpack.http.client.HttpClient;
import ratpack.http.client.HttpClientSpec;
import ratpack.http.client.Proxy;
import ratpack.http.client.ReceivedResponse;
import ratpack.http.client.RequestSpec;
import ratpack.http.client.StreamedResponse;

/**
 * Decorates a {@link HttpClient} {@code delegate} with outbound HTTP proxy support according to {@code config}.
 */
class ProxyAwareHttpClient implements HttpClient {

    private static final Logger LOG = LoggerFactory.getLogger(ProxyAwareHttpClient.class);

    private final HttpClient delegate;
    /**
     * Kept only so that copyWith can reapply the same proxy settings to a new copy.
     */
    private final HttpClientProxyConfig config;


    /**
     * Creates a new proxy-aware HttpClient.
     *
     * @param delegate the base HTTP client to be wrapped
     * @param config   the proxy configuration to apply to each request
     */
    ProxyAwareHttpClient(HttpClient delegate, HttpClientProxyConfig config) {
        // The delegate is replaced by its proxied copy before anything uses it, so every forwarded
        // call carries the proxy.
        this.delegate = withProxy(delegate, config);
        this.config = config;
    }

    /**
     * Ratpack 1.9 sets a proxy on the whole client (host, port and the hosts reached directly); it
     * has no per-request proxy, proxy scheme or proxy credentials, so those are not applied.
     */
    private static HttpClient withProxy(HttpClient delegate, HttpClientProxyConfig config) {
        // The warning is logged on every construction, including each copyWith, and does not stop
        // setup: the host, port and excluded hosts are still applied.
        if (!"http".equalsIgnoreCase(config.getScheme()) || config.getUsername().isPresent()) {
            LOG.warn("Proxy scheme '{}' or proxy credentials set: only an http proxy without credentials is supported, and used", config.getScheme());
        }
        // copyWith can throw a checked exception, which Exceptions.uncheck rethrows unchecked.
        // With no host configured, the spec is left unchanged and the copy connects directly.
        return Exceptions.uncheck(() -> delegate.copyWith(spec -> config.getHost().ifPresent(host -> spec.proxy(proxySpec -> proxySpec
            .host(host)
            .port(config.getPort())
            .nonProxyHosts(config.getExcludedHosts())))));
    }

    @Override
    public Promise<ReceivedResponse> get(URI url, Action<? super RequestSpec> requestConfigurer) {
        return delegate.get(url, requestConfigurer);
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
     * Returns the proxy held by the copied client, which is the one set from config when a host
     * was given.
     */
    @Override
    public Proxy getProxy() {
        return delegate.getProxy();
    }

    @Override
    public void close() {
        delegate.close();
    }

    /**
     * Order matters: the caller's changes are applied to the stored client first, then the new
     * wrapper applies the config's proxy on top. So when a host is configured, it replaces any
     * proxy set in other.
     */
    @Override
    public HttpClient copyWith(Action<? super HttpClientSpec> other) throws Exception {
        return new ProxyAwareHttpClient(delegate.copyWith(other), config);
    }

    @Override
    public Promise<ReceivedResponse> post(URI uri, Action<? super RequestSpec> requestConfigurer) {
        return delegate.post(uri, requestConfigurer);
    }

    @Override
    public Promise<ReceivedResponse> request(URI uri, Action<? super RequestSpec> requestConfigurer) {
        return delegate.request(uri, requestConfigurer);
    }

    @Override
    public Promise<StreamedResponse> requestStream(URI uri, Action<? super RequestSpec> requestConfigurer) {
        return delegate.requestStream(uri, requestConfigurer);
    }

}
