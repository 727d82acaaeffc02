/*
 * Immutable Sentry settings, produced by SentryBootstrap.loadConfig through the generated
 * ImmutableSentryConfig builder.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
public interface SentryConfig {
    boolean getEnabled();

    boolean getEnableExternalConfiguration();

    Optional<String> getDsn();

    Optional<String> getFrontendLoaderUri();

    /**
     * Throws NoSuchElementException when no DSN is set; initSentry calls it only after checking
     * that one is present.
     */
    default String requireDsn() {
        return getDsn().orElseThrow();
    }

    Optional<String> getRelease();

    Optional<String> getAppId();

    Optional<String> getEnvironment();

    Optional<String> getServerName();
}
