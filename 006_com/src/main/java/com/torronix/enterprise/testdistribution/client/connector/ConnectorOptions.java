/*
 * Immutable settings for reaching the broker: the server URL, an optional access key override, the
 * untrusted flag, ping settings and the registry used to look up access keys. Both create
 * overloads build the value through DistributionServerOptions.of.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.testdistribution.common.client.websocket.PingConfig;
import com.torronix.enterprise.testdistribution.obfuscated.authfailure.AccessKeyRegistry;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.Objects;

import org.immutables.value.Value;

@Value.Immutable
public interface ConnectorOptions {

    static ConnectorOptions create(
            @Nullable URI url,
            @Nullable String accessKeyOverride,
            boolean allowUntrusted,
            AccessKeyRegistry accessKeyRegistry
    ) {
        // This shorter overload fills in PingConfig.defaultConfig().
        return create(url, accessKeyOverride, allowUntrusted, PingConfig.defaultConfig(), accessKeyRegistry);
    }

    static ConnectorOptions create(
            @Nullable URI url,
            @Nullable String accessKeyOverride,
            boolean allowUntrusted,
            PingConfig pingConfig,
            AccessKeyRegistry accessKeyRegistry
    ) {
        return DistributionServerOptions.of(url, accessKeyOverride, allowUntrusted, pingConfig, accessKeyRegistry);
    }

    @Nullable
    URI url();

    @Nullable
    String accessKeyOverride();

    boolean allowUntrusted();

    PingConfig pingConfig();

    AccessKeyRegistry accessKeyRegistry();

    /**
     * The URL may be null in the options; BrokerConnector reads it through requireUrl, so building
     * a connector without a URL throws NullPointerException.
     */
    default URI requireUrl() {
        return Objects.requireNonNull(url());
    }
}
