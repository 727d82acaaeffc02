/*
 * Describes one proxy: its protocol, host, port, optional credentials and the hosts that bypass
 * it. The constructor parses the raw non-proxy-hosts string into a NonProxyHosts, which turns each
 * "|"-separated entry into a regex. appliesTo decides whether a request to a given protocol and
 * host should go through this proxy. Equality covers every field and compares NonProxyHosts by its
 * compiled pattern strings.
 */
package com.torronix.scan.agent.server.proxy;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.java.util.Strings2;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public final class Proxy {



    public final String protocol;
    public final String host;
    public final int port;
    @Nullable
    public final String username;
    @Nullable
    public final String password;
    @Nullable
    public final Proxy.NonProxyHosts nonProxyHosts;


    public Proxy(String protocol, String host, int port, @Nullable String username, @Nullable String password, @Nullable String nonProxyHosts) {
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.nonProxyHosts = Proxy.NonProxyHosts.of(nonProxyHosts);
    }

    public boolean appliesToUrl(URL url) {
        return appliesTo(url.getProtocol(), url.getHost());
    }

    /**
     * A SOCKS proxy applies to every target and ignores non-proxy hosts. Any other proxy applies
     * only when its protocol matches the target's, ignoring case, and no non-proxy pattern matches
     * the host. An "https" proxy never applies to an http target.
     */
    public boolean appliesTo(String targetProtocol, String targetHost) {


        return ProxyProtocol.SOCKS.getProtocol().equals(this.protocol)
                || (this.protocol.equalsIgnoreCase(targetProtocol) && nonProxyHosts != null && nonProxyHosts.allows(targetHost));

    }


    public static final class NonProxyHosts {



        private final List<Pattern> patterns;
        @Nullable
        private final String rawValue;

        private NonProxyHosts(List<Pattern> patterns, @Nullable String rawValue) {
            this.patterns = patterns;
            this.rawValue = rawValue;
        }

        /**
         * A blank input gives an empty pattern list, which allows every host, while the raw value
         * is kept for toString. Otherwise each "|"-separated entry becomes one pattern, so
         * "localhost|*.internal" yields two.
         */
        public static Proxy.NonProxyHosts of(@Nullable String nonProxyHostsString) {
            if (Strings2.isBlank(nonProxyHostsString)) {
                return new Proxy.NonProxyHosts(Collections.emptyList(), nonProxyHostsString);
            }

            List<Pattern> hosts = new ArrayList<>();
            for (String nonProxyHost : nonProxyHostsString.split("\\|")) {
                hosts.add(toPattern(nonProxyHost));
            }
            return new Proxy.NonProxyHosts(hosts, nonProxyHostsString);
        }

        private static Pattern toPattern(String nonProxyHost) {
            if (nonProxyHost.startsWith("*")) {
                return Pattern.compile(".*" + Pattern.quote(nonProxyHost.substring(1)));
            } else if (nonProxyHost.endsWith("*")) {
                return Pattern.compile(Pattern.quote(nonProxyHost.substring(0, nonProxyHost.length() - 1)) + ".*");
            } else {
                return Pattern.compile(Pattern.quote(nonProxyHost));
            }
        }

        /**
         * Returns false as soon as any pattern matches the whole host name, and true when none
         * match.
         */
        public boolean allows(String hostName) {
            for (Pattern pattern : patterns) {
                if (pattern.matcher(hostName).matches()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Proxy.NonProxyHosts that = (Proxy.NonProxyHosts) o;
            // Comparing pattern text rather than raw values makes a null raw value and a blank one
            // equal, since both give an empty list.
            return patternStrings().equals(that.patternStrings());
        }

        @Override
        public int hashCode() {
            return patternStrings().hashCode();
        }

        private List<String> patternStrings() {
            List<String> result = new ArrayList<>();
            for (Pattern pattern : patterns) {
                result.add(pattern.pattern());
            }
            return result;
        }
        @Nullable
        public String getRawValue() {
            return rawValue;
        }

        @Override
        public String toString() {
            return getRawValue();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Proxy proxy = (Proxy) o;
        if (port != proxy.port) return false;
        if (!Objects.equals(protocol, proxy.protocol)) return false;
        if (!Objects.equals(host, proxy.host)) return false;
        if (!Objects.equals(username, proxy.username)) return false;
        if (!Objects.equals(password, proxy.password)) return false;
        return Objects.equals(nonProxyHosts, proxy.nonProxyHosts);
    }

    @Override
    public int hashCode() {
        return Objects.hash(protocol, host, port, username, password, nonProxyHosts);
    }
}
