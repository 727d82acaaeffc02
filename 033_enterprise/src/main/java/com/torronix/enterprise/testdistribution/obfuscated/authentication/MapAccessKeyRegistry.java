/*
 * Answers host lookups from the map built by AccessKeyParser, keeping the given map itself rather
 * than copying it.
 */
package com.torronix.enterprise.testdistribution.obfuscated.authentication;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

final class MapAccessKeyRegistry implements AccessKeyRegistry {
    private final Map<String, String> keysByHost;

    MapAccessKeyRegistry(Map<String, String> keysByHost) {
        this.keysByHost = Objects.requireNonNull(keysByHost);
    }

    @Override
    public Optional<String> findAccessKey(String host) {
        return Optional.ofNullable(keysByHost.get(host));
    }

    @Override
    public Set<String> getHosts() {
        Set<String> hosts = keysByHost.keySet();
        // An empty key set is returned as is; otherwise the hosts are copied into a TreeSet so
        // they come back in natural String order.
        if (hosts.isEmpty()) {
            return hosts;
        } else {
            return new TreeSet<String>(hosts);
        }
    }
}
