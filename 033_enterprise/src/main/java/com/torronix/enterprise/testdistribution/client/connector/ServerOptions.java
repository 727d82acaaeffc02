/*
 * Immutable connection settings: broker URL, the allow-untrusted flag given to
 * WebSocketClients.create, ping settings and the access-key registry. create fills in
 * PingConfig.defaults(). The generated implementation requires the ping config and registry but
 * allows a null URL, which DistributionConnector's constructor rejects.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.testdistribution.common.websocket.client.PingConfig;
import com.torronix.enterprise.testdistribution.obfuscated.authentication.AccessKeyRegistry;

import java.net.URI;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
public interface ServerOptions {

    static ServerOptions create(@Nullable URI url, boolean allowUntrusted, AccessKeyRegistry accessKeyRegistry) {
        return createWithPingConfig(url, allowUntrusted, PingConfig.defaults(), accessKeyRegistry);
    }

    static ServerOptions createWithPingConfig(@Nullable URI url, boolean allowUntrusted, PingConfig pingConfig, AccessKeyRegistry accessKeyRegistry) {
        return ImmutableServerOptions.create(url, allowUntrusted, pingConfig, accessKeyRegistry);
    }

    @Nullable
    URI getUrl();

    boolean isAllowUntrusted();

    PingConfig getPingConfig();

    AccessKeyRegistry getAccessKeyRegistry();

}
