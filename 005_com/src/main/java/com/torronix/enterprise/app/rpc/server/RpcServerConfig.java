/*
 * Immutable RPC server settings deserialized from the /rpcServer config location through the
 * generated RpcServerConfigBuilder, each with a default that applies when it is unset. The
 * settings cover event-stream buffering, the heartbeat interval, request body limits for anonymous
 * and authenticated callers, and the interval for throttling error logs.
 */
package com.torronix.enterprise.app.rpc.server;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.Keep;

import java.time.Duration;

import org.immutables.value.Value;

@Keep
@ConfigMarker
@ConfigLocation("/rpcServer")
@JsonDeserialize(as = RpcServerConfigBuilder.class)
@Value.Immutable
@Value.Style(typeImmutable = "*Builder", typeBuilder = "Settings", defaultAsDefault = true)
public interface RpcServerConfig extends Buildable<RpcServerConfig, RpcServerConfigBuilder, RpcServerConfigBuilder.Settings> {

    default Duration eventStreamBufferWindow() {
        return Duration.ofSeconds(3);
    }

    default StorageSize eventStreamBufferSize() {
        return StorageSize.ofKibibytes(512);
    }

    default StorageSize anonymousRequestBodyLimit() { return StorageSize.ofMebibytes(10); }

    default StorageSize authenticatedRequestBodyLimit() { return StorageSize.ofMebibytes(100); }

    default Duration streamHeartbeatIdleInterval() {
        return Duration.ofSeconds(3);
    }

    /**
     * RpcErrorHandler logs an unexpected error at most once per session within this interval and
     * keeps each cache entry for twice this long.
     */
    default Duration maxPerSessionErrorLogFrequency() {
        return Duration.ofMinutes(5);
    }

    interface Builder extends ConfigBuilder<RpcServerConfig, RpcServerConfigBuilder.Settings> {}

}
