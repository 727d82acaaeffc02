/*
 * Answers access key lookups by exact host string from the map it is given, keeping a reference to
 * that map rather than a copy.
 */
package com.torronix.enterprise.agent.accesskey;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

final class KeyMapRegistry implements AccessKeyRegistry {
    private final Map<String, String> keysByHost;

    KeyMapRegistry(Map<String, String> keysByHost) {
        this.keysByHost = Objects.requireNonNull(keysByHost);
    }

    @Override
    public Optional<String> keyForHost(String host) {
        return Optional.ofNullable(keysByHost.get(host));
    }

    @Override
    public Set<String> hosts() {
        Set<String> hosts = keysByHost.keySet();
        // An empty map returns its own key set. Otherwise the hosts come back in a new sorted
        // TreeSet, e.g. beta and alpha as [alpha, beta], whatever order the map holds them in.
        if (hosts.isEmpty()) {
            return hosts;
        }
        return new TreeSet<>(hosts);
    }
}
