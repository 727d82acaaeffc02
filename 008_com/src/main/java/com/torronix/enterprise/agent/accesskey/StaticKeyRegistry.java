/*
 * Holds the parsed host-to-key map and answers lookups by exact host string, returning an empty
 * Optional for unknown hosts.
 */
package com.torronix.enterprise.agent.accesskey;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

final class StaticKeyRegistry implements AccessKeyRegistry {

    private final Map<String, String> keysByHost;

    StaticKeyRegistry(Map<String, String> keysByHost) {
        this.keysByHost = Objects.requireNonNull(keysByHost);
    }

    @Override
    public Optional<String> findKey(String host) {
        return Optional.ofNullable(keysByHost.get(host));
    }

    @Override
    public Set<String> knownHosts() {
        // A non-empty result is a sorted TreeSet copy, giving stable alphabetical output in
        // messages; an empty map returns its own empty key set.
        Set<String> keySet = keysByHost.keySet();
        if (keySet.isEmpty()) {
            return keySet;
        } else {
            return new TreeSet<>(keysByHost.keySet());
        }
    }

}
