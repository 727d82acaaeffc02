/*
 * Installs a per-endpoint proxy selector on an Armeria client factory builder from an HTTP client
 * proxy config, and leaves the builder untouched when no proxy host is configured. For each target
 * endpoint, the selector returns a direct connection when the host matches an excluded-host
 * pattern. Otherwise it tunnels through the configured proxy with CONNECT, sending credentials
 * only when both a username and a password are present.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.http.client.HttpClientProxyConfig;
import com.linecorp.armeria.client.ClientFactoryBuilder;
import com.linecorp.armeria.client.proxy.ProxyConfig;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientProxyConfigurer {

    private static final Logger LOGGER = LoggerFactory.getLogger(ClientProxyConfigurer.class);

    public static void configure(ClientFactoryBuilder builder, HttpClientProxyConfig clientProxyConfig) {
        Optional<String> proxyHost = clientProxyConfig.getHost();
        if (proxyHost.isEmpty()) {
            return;
        }
        // Computed once per configure call, so an unsupported scheme is logged once rather than on
        // every request; the socket address is likewise built here, once.
        boolean isHttpsProxy = isHttpsProxy(clientProxyConfig);
        InetSocketAddress proxyAddress = new InetSocketAddress(proxyHost.get(), clientProxyConfig.getPort());
        // A username without a password falls through to the unauthenticated branch.
        if (clientProxyConfig.getUsername().isPresent() && clientProxyConfig.getPassword().isPresent()) {
            builder.proxyConfig((proxyType, endpoint) -> {
                if (isExcludedHost(endpoint.host(), clientProxyConfig.getExcludedHosts())) {
                    return ProxyConfig.direct();
                }
                return ProxyConfig.connect(
                        proxyAddress,
                        clientProxyConfig.getUsername().get(),
                        clientProxyConfig.getPassword().get(),
                        isHttpsProxy);
            });
        } else {
            builder.proxyConfig((proxyType, endpoint) -> {
                if (isExcludedHost(endpoint.host(), clientProxyConfig.getExcludedHosts())) {
                    return ProxyConfig.direct();
                }
                return ProxyConfig.connect(proxyAddress, isHttpsProxy);
            });
        }
    }

    private static boolean isExcludedHost(String targetHost, List<String> excludedHosts) {
        // An empty list means every endpoint goes through the proxy.
        return excludedHosts.stream().anyMatch(excludedHost -> HostMatcher.matches(targetHost, excludedHost));
    }

    private static boolean isHttpsProxy(HttpClientProxyConfig proxyConfig) {
        if (proxyConfig.getScheme().equalsIgnoreCase("https")) {
            return true;
        }
        // The scheme check ignores case, so "HTTPS" counts as https; any other value, such as
        // "socks5", is warned about and treated as plain http.
        if (!proxyConfig.getScheme().equalsIgnoreCase("http")) {
            LOGGER.warn("Unsupported proxy protocol '{}'; treating as 'http'", proxyConfig.getScheme());
        }
        return false;
    }

}
