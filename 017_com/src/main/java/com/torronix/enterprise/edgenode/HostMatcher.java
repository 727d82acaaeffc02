package com.torronix.enterprise.edgenode;

/**
 * Matches a host against one excluded-host pattern of the proxy config: a leading or a trailing
 * "*" is a wildcard (as in http.nonProxyHosts), anything else must equal the host.
 */
final class HostMatcher {

    private HostMatcher() {
    }

    static boolean matches(String host, String pattern) {
        if (pattern.startsWith("*")) {
            return host.endsWith(pattern.substring(1));
        }
        if (pattern.endsWith("*")) {
            return host.startsWith(pattern.substring(0, pattern.length() - 1));
        }
        return host.equals(pattern);
    }
}
