/*
 * Lookup contract from a host name to its access key, plus a listing of known hosts; EMPTY finds
 * no key for any host and lists none, and the resolver returns it when no key source exists.
 */
package com.torronix.enterprise.testdistribution.obfuscated.authentication;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public interface AccessKeyRegistry {

    AccessKeyRegistry EMPTY = new AccessKeyRegistry() {
        @Override
        public Optional<String> findAccessKey(String host) {
            return Optional.empty();
        }
        @Override
        public Set<String> getHosts() {
            return Collections.<String>emptySet();
        }
    };

    Optional<String> findAccessKey(String host);

    /**
     * A sorted collection of known hosts.
     */
    Set<String> getHosts();
}
