/*
 * Builds the list of configured proxies from a caller-supplied property lookup function. For each
 * ProxyProtocol, createProxy reads the host property and makes a Proxy only when a host is set. It
 * fills in the port, with a fallback to the protocol default, and the credentials and non-proxy
 * hosts. The result is an unmodifiable list in the order of ProxyProtocol.values().
 */
package com.torronix.scan.agent.server.proxy;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.java.util.Strings2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public final class ProxyLoader {

    public static List<Proxy> loadProxies(Function<String, String> systemPropertyResolver) {
        List<Proxy> result = new ArrayList<>();

        // A protocol whose host property is blank adds nothing, so with no proxy properties set
        // the list is empty.
        for (ProxyProtocol proxyProtocol : ProxyProtocol.values()) {
            Proxy proxy = createProxy(proxyProtocol, systemPropertyResolver);
            if (proxy != null) {
                result.add(proxy);
            }
        }

        return Collections.unmodifiableList(result);
    }

    @Nullable
    private static Proxy createProxy(ProxyProtocol proxyProtocol, Function<String, String> systemPropertyResolver) {
        String protocol = proxyProtocol.getProtocol();
        String host = systemPropertyResolver.apply(proxyProtocol.getHostProperty());
        if (Strings2.isBlank(host)) {
            // no host, no proxy
            return null;
        }

        int defaultPort = proxyProtocol.getDefaultPort();
        // A blank port or one Integer.parseInt rejects falls back to the protocol's default:
        // "8080" gives 8080, while "abc" gives the default.
        int port = parsePort(systemPropertyResolver.apply(proxyProtocol.getPortProperty()), defaultPort);
        String username = systemPropertyResolver.apply(proxyProtocol.getUsernameProperty());
        String password = systemPropertyResolver.apply(proxyProtocol.getPasswordProperty());
        String nonProxyHostsString = nonProxyHostsFor(proxyProtocol, systemPropertyResolver);
        return new Proxy(protocol, host, port, username, password, nonProxyHostsString);
    }

    @Nullable
    private static String nonProxyHostsFor(ProxyProtocol protocol, Function<String, String> systemPropertyResolver) {
        // A protocol with no non-proxy-hosts property gets null, which Proxy turns into an empty
        // pattern list that allows every host.
        if (!protocol.getNonProxyHostsProperty().isPresent()) {
            return null;
        } else if (protocol == ProxyProtocol.HTTPS) {
            String value = systemPropertyResolver.apply(protocol.getNonProxyHostsProperty().get());
            if (Strings2.isBlank(value)) {
                if (ProxyProtocol.HTTP.getNonProxyHostsProperty().isPresent()) {
                    value = systemPropertyResolver.apply(ProxyProtocol.HTTP.getNonProxyHostsProperty().get());
                }
            }
            return value;
        } else {
            return systemPropertyResolver.apply(protocol.getNonProxyHostsProperty().get());
        }
    }

    /**
     * A null or blank string and a non-numeric string both return defaultPort. Any other string is
     * returned as whatever int Integer.parseInt produces.
     */
    private static int parsePort(@Nullable String proxyPortString, int defaultPort) {
        if (Strings2.isBlank(proxyPortString)) {
            return defaultPort;
        }
        try {
            return Integer.parseInt(proxyPortString);
        } catch (NumberFormatException ex) {
            return defaultPort;
        }
    }
}
