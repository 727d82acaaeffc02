package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.http.client.HttpClientProxyConfig;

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
 * Decorates a {@link HttpClient} {@code delegate} with outbound HTTP proxy support according to {@code config}.
 */
class ProxyAwareHttpClient implements HttpClient {

    private static final Logger LOG = LoggerFactory.getLogger(ProxyAwareHttpClient.class);

    private final HttpClient delegate;
    private final HttpClientProxyConfig config;


    /**
     * Creates a new proxy-aware HttpClient.
     *
     * @param delegate the base HTTP client to be wrapped
     * @param config   the proxy configuration to apply to each request
     */
    ProxyAwareHttpClient(HttpClient delegate, HttpClientProxyConfig config) {
        this.delegate = delegate;
        this.config = config;
    }

    /**
     * Maps a string protocol scheme from the config to the ProxyProtocol enum.
     *
     * @return the ProxyProtocol corresponding to the configured scheme;
     * defaults to {@link Proxy.ProxyProtocol#HTTP} if the scheme is not recognized
     */
    private Proxy.ProxyProtocol resolveProxyProtocol() {
        String scheme = config.getScheme();

        if ("http".equalsIgnoreCase(scheme)) {
            return Proxy.ProxyProtocol.HTTP;
        }
        if ("https".equalsIgnoreCase(scheme)) {
            return Proxy.ProxyProtocol.HTTPS;
        }
        LOG.warn("Unsupported proxy protocol '{}'; treating as 'http'", scheme);
        return Proxy.ProxyProtocol.HTTP;
    }

    /**
     * Returns an action that appends proxy settings from {@code config} to the request spec.
     */
    private Action<? super RequestSpec> proxyConfigurer() {
        return spec -> config.getHost().ifPresent(host -> spec.proxy(proxySpec -> {
            proxySpec.protocol(resolveProxyProtocol());
            proxySpec.host(host);
            proxySpec.port(config.getPort());

            if (config.getUsername().isPresent() && config.getPassword().isPresent()) {
                proxySpec.credentials(config.getUsername().get(), config.getPassword().get());
            }

            proxySpec.nonProxyHosts(config.getExcludedHosts());
        }));
    }

    @Override
    public Promise<ReceivedResponse> get(URI url, Action<? super RequestSpec> requestConfigurer) {
        return delegate.get(url, proxyConfigurer().append(requestConfigurer));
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

    @Override
    public Proxy getProxy() {
        return delegate.getProxy();
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public HttpClient copyWith(Action<? super HttpClientSpec> other) throws Exception {
        return new ProxyAwareHttpClient(delegate.copyWith(other), config);
    }

    @Override
    public Promise<ReceivedResponse> post(URI uri, Action<? super RequestSpec> requestConfigurer) {
        return delegate.post(uri, proxyConfigurer().append(requestConfigurer));
    }

    @Override
    public Promise<ReceivedResponse> request(URI uri, Action<? super RequestSpec> requestConfigurer) {
        return delegate.request(uri, proxyConfigurer().append(requestConfigurer));
    }

    @Override
    public Promise<StreamedResponse> requestStream(URI uri, Action<? super RequestSpec> requestConfigurer) {
        return delegate.requestStream(uri, proxyConfigurer().append(requestConfigurer));
    }

}
