/*
 * Defines host-to-key lookup, with a shared empty instance and a default overload in which a
 * supplied key takes precedence over the per-host lookup.
 */
package com.torronix.enterprise.testdistribution.obfuscated.authfailure;

import com.torronix.nullability.Nullable;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Looks up access keys by server host.
 */
public interface AccessKeyRegistry {

    AccessKeyRegistry EMPTY = new AccessKeyRegistry() {

        @Override
        public Optional<String> find(String serverHost) {
            return Optional.empty();
        }

        @Override
        public Set<String> hosts() {
            return Collections.emptySet();
        }
    };

    /**
     * A non-empty override is returned for any host; a null or empty one falls back to
     * find(serverHost).
     */
    default Optional<String> find(String serverHost, @Nullable String accessKeyOverride) {
        if (AccessKeyParser.isValidAccessKey(accessKeyOverride)) {
            return Optional.of(accessKeyOverride);
        }

        return find(serverHost);
    }

    Optional<String> find(String serverHost);

    Set<String> hosts();
}
