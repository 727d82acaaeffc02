/*
 * Builds the proxy list from a property lookup, at most one entry per scheme, http before https.
 */
package com.torronix.scan.agent.config.connection.proxy;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Reads the JVM's proxy system properties (http.proxyHost, https.proxyPort, ...).
 */
public final class ProxyProperties {

    private ProxyProperties() {
    }

    public static List<ProxySpec> read(Function<String, String> properties) {
        List<ProxySpec> proxies = new ArrayList<>();
        for (String scheme : new String[]{"http", "https"}) {
            String host = properties.apply(scheme + ".proxyHost");
            // A missing or empty host means no proxy for that scheme.
            if (host != null && !host.isEmpty()) {
                String port = properties.apply(scheme + ".proxyPort");
                // Without a port the scheme's default applies: http.proxyHost=p with no port gives
                // p:80, https gives 443; a non-numeric port throws NumberFormatException.
                proxies.add(new ProxySpec(scheme, host, port == null ? ("http".equals(scheme) ? 80 : 443) : Integer.parseInt(port)));
            }
        }
        return proxies;
    }
}
