package com.torronix.enterprise.agent.accesskey;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Keeps track of server hosts and their corresponding access keys.
 */
public interface AccessKeyRegistry {

    /**
     * Shared registry with no hosts. Every lookup misses.
     */
    AccessKeyRegistry EMPTY = new AccessKeyRegistry() {
        @Override
        public Optional<String> findKey(String host) {
            return Optional.empty();
        }
        @Override
        public Set<String> knownHosts() {
            return Collections.emptySet();
        }
    };

    /**
     * Returns empty when no key is registered for that exact host string.
     */
    Optional<String> findKey(String host);

    /**
     * Exposes the hosts the registry has access keys for, e.g. for diagnostic messages.
     */
    Set<String> knownHosts();

}
