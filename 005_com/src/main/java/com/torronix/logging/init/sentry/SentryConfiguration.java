/*
 * Holds immutable Sentry settings: two flags and five optional strings.
 */
package com.torronix.logging.init.sentry;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
public interface SentryConfiguration {

    boolean isEnabled();

    boolean enableExternalConfiguration();

    Optional<String> dsn();

    /**
     * Throws NoSuchElementException when no DSN is set.
     */
    default String requiredDsn() {
        return dsn().orElseThrow();
    }

    Optional<String> release();

    Optional<String> appId();

    Optional<String> environment();

    Optional<String> serverName();
}
