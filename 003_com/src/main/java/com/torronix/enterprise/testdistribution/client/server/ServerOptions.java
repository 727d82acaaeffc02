/*
 * Immutable connection settings for the distribution server: an optional URL, whether untrusted
 * connections are allowed, the ping configuration and the access key registry. create fills in the
 * default ping configuration; requireUrl serves callers that cannot continue without a URL.
 */
package com.torronix.enterprise.testdistribution.client.server;

import com.torronix.enterprise.agent.auth.AccessKeyRegistry;
import com.torronix.enterprise.testdistribution.transport.http.client.PingConfig;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.Objects;

import org.immutables.value.Value;

@Value.Immutable
public interface ServerOptions {

    static ServerOptions create(@Nullable URI url, boolean allowUntrusted, AccessKeyRegistry accessKeyRegistry) {
        return createWithPingConfig(url, allowUntrusted, PingConfig.defaults(), accessKeyRegistry);
    }

    static ServerOptions createWithPingConfig(@Nullable URI url, boolean allowUntrusted, PingConfig pingConfig, AccessKeyRegistry accessKeyRegistry) {
        return ImmutableServerOptions.of(url, allowUntrusted, pingConfig, accessKeyRegistry);
    }

    @Nullable
    URI getUrl();

    boolean isAllowUntrusted();

    PingConfig getPingConfig();

    AccessKeyRegistry getAccessKeyRegistry();

    /**
     * Throws NullPointerException when no URL was configured.
     */
    default URI requireUrl() {
        return Objects.requireNonNull(getUrl());
    }

}
