/*
 * Immutable broker server settings: an optional URL, an allow-untrusted flag, ping settings and
 * the access key registry; create fills in the default ping configuration.
 */
package com.torronix.enterprise.execution.broker;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.testdistribution.common.client.websocket.PingConfig;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.Objects;

import org.immutables.value.Value;

@Value.Immutable
public interface ServerOptions {
    static ServerOptions create(@Nullable URI url, boolean allowUntrusted, AccessKeyRegistry accessKeyRegistry) {
        return of(url, allowUntrusted, PingConfig.defaultConfig(), accessKeyRegistry);
    }

    static ServerOptions of(@Nullable URI url, boolean allowUntrusted, PingConfig pingConfig, AccessKeyRegistry accessKeyRegistry) {
        return ImmutableServerOptions.of(url, allowUntrusted, pingConfig, accessKeyRegistry);
    }

    @Nullable
    URI url();

    boolean isAllowUntrusted();

    PingConfig pingConfig();

    AccessKeyRegistry accessKeyRegistry();

    /**
     * Throws NullPointerException when no URL is set; the connector and rejection messages call
     * this rather than url().
     */
    default URI requireUrl() {
        return Objects.requireNonNull(url());
    }
}
