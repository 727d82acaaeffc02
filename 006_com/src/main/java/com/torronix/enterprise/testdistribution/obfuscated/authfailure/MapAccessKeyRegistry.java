/*
 * Serves key lookups from the host map passed in by AccessKeyParser; an unknown host gives an
 * empty Optional.
 */
package com.torronix.enterprise.testdistribution.obfuscated.authfailure;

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
    public Optional<String> find(String serverHost) {
        return Optional.ofNullable(keysByHost.get(serverHost));
    }

    @Override
    public Set<String> hosts() {
        Set<String> hosts = keysByHost.keySet();
        // A non-empty host set is returned as a sorted copy; an empty one is returned as the map's
        // own key set.
        if (hosts.isEmpty()) {
            return hosts;
        } else {
            return new TreeSet<>(hosts);
        }
    }
}
