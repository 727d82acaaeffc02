package com.torronix.enterprise.agent.accesskey;

import com.torronix.nullability.Nullable;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * A registry of Gradle Enterprise Access Keys, indexed by the authority of their corresponding servers.
 */
public interface AccessKeyRegistry {

    /** A registry for which no keys are known */
    AccessKeyRegistry NONE = new AccessKeyRegistry() {

        @Override
        public Optional<String> findKey(String authority) {
            return Optional.empty();
        }

        @Override
        public Set<String> knownHosts() {
            return Collections.emptySet();
        }
    };

    /**
     * Returns an Access Key for the server with {@code authority}, or the provided override, if it is not {@code null} or empty.
     */
    default Optional<String> resolveKey(String authority, @Nullable String accessKeyOverride) {
        if (AccessKeyParser.isPresent(accessKeyOverride)) {
            return Optional.of(accessKeyOverride);
        } else {
            return findKey(authority);
        }
    }

    /** Returns an Access Key for the server with {@code authority} */
    Optional<String> findKey(String authority);

    /** Returns the authorities of all servers that have a known Access Key */
    Set<String> knownHosts();

}
