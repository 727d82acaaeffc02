/*
 * Builds the proxy list from a property lookup function. The http.nonProxyHosts value is split
 * once into a direct-host list that both proxies share. Then http and https are checked in that
 * order, and a Proxy is added only for a scheme whose proxyHost is non-null and non-empty. The
 * result is a new mutable list, which is empty when neither host is set.
 */
package com.torronix.scan.agent.transport.connection.proxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * The proxies the standard Java networking properties name: http.proxyHost/proxyPort and
 * https.proxyHost/proxyPort (port 80 and 443 when unset), with http.nonProxyHosts for both.
 */
public final class SystemProxies {

    private SystemProxies() {
    }

    public static List<Proxy> fromProperties(Function<String, String> properties) {
        String nonProxyHosts = properties.apply("http.nonProxyHosts");
        // split takes a regex, so the pipe must be escaped; "a|b" gives [a, b]. Null or empty
        // gives an empty list, because "".split would return one empty entry.
        List<String> direct = nonProxyHosts == null || nonProxyHosts.isEmpty() ? Collections.emptyList() : Arrays.asList(nonProxyHosts.split("\\|"));
        List<Proxy> proxies = new ArrayList<>();
        for (String scheme : new String[]{"http", "https"}) {
            String host = properties.apply(scheme + ".proxyHost");
            if (host != null && !host.isEmpty()) {
                String port = properties.apply(scheme + ".proxyPort");
                int defaultPort = "http".equals(scheme) ? 80 : 443;
                // An unset or empty port falls back by scheme, so https.proxyHost with no
                // https.proxyPort gives port 443. A non-numeric port throws NumberFormatException
                // from parseInt.
                proxies.add(new Proxy(scheme, host, port == null || port.isEmpty() ? defaultPort : Integer.parseInt(port), direct));
            }
        }
        return proxies;
    }
}
