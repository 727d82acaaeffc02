/*
 * Immutable connection settings for the server: optional URL, optional access-key override, an
 * untrusted flag, ping settings and an access-key registry. Instances are built only through the
 * factories, which delegate to the generated ImmutableServerOptions; create supplies
 * PingConfig.defaults(). getRequiredUrl turns a missing URL into NullPointerException, and both
 * getAccessKey and the rejection messages depend on it.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.agent.common.AccessKeyRegistry;
import com.torronix.enterprise.agent.common.StringUtils2;
import com.torronix.enterprise.testdistribution.common.client.websocket.PingConfig;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.Objects;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * Contains settings needed to establish connection with server
 */
@Value.Immutable
public interface ServerOptions {

    static ServerOptions create(
        @Nullable URI url,
        @Nullable String accessKeyOverride,
        boolean allowUntrusted,
        AccessKeyRegistry accessKeyRegistry
    ) {
        return createWithPingConfig(url, accessKeyOverride, allowUntrusted, PingConfig.defaults(), accessKeyRegistry);
    }

    static ServerOptions createWithPingConfig(
        @Nullable URI url,
        @Nullable String accessKeyOverride,
        boolean allowUntrusted,
        PingConfig pingConfig,
        AccessKeyRegistry accessKeyRegistry
    ) {
        return ImmutableServerOptions.of(url, accessKeyOverride, allowUntrusted, pingConfig, accessKeyRegistry);
    }

    @Nullable
    URI getUrl();

    @Nullable
    String getAccessKeyOverride();

    boolean isAllowUntrusted();

    PingConfig getPingConfig();

    AccessKeyRegistry getAccessKeyRegistry();

    default URI getRequiredUrl() {
        return Objects.requireNonNull(getUrl());
    }

    /**
     * A non-blank override wins, so " " or "" falls through to the registry. The registry is
     * looked up by the URL host, which requires a URL to be set.
     */
    default Optional<String> getAccessKey() {
        if (StringUtils2.isNotBlank(getAccessKeyOverride())) {
            return Optional.of(getAccessKeyOverride());
        }
        return getAccessKeyRegistry().findAccessKey(getRequiredUrl().getHost());
    }
}
