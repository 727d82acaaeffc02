/*
 * Server limits read from the /rpcServer config path, each with a default used when not
 * configured. RpcHandler uses the body limits, event stream buffering and heartbeat interval.
 * RpcErrorHandler uses the error log frequency both as its throttle window and, doubled, as its
 * cache expiry.
 */
package com.torronix.enterprise.app.rpc.server;

import com.torronix.enterprise.config.ConfigPath;
import com.torronix.enterprise.immutables.Defaultable;
import com.torronix.enterprise.immutables.Immutable;
import com.torronix.enterprise.immutables.ImmutableBuilder;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.Keep;

import java.time.Duration;

@Keep
@Defaultable
@ConfigPath("/rpcServer")
public interface RpcServerConfig extends Immutable<RpcServerConfig, ImmutableRpcServerConfig, ImmutableRpcServerConfig.Builder> {

    /**
     * Passed together with eventStreamBufferSize to the event stream's buffered setting.
     */
    default Duration eventStreamBufferWindow() {
        return Duration.ofSeconds(3);
    }

    default StorageSize eventStreamBufferSize() {
        return StorageSize.ofKilobytes(512);
    }

    /**
     * Applies when the request carries no session, which means the endpoint requires none.
     */
    default StorageSize anonymousRequestBodyLimit() {
        return StorageSize.ofMegabytes(10);
    }

    default StorageSize authenticatedRequestBodyLimit() {
        return StorageSize.ofMegabytes(100);
    }

    default Duration streamHeartbeatIdleInterval() {
        return Duration.ofSeconds(3);
    }

    /**
     * Minimum time between two error-level logs of unexpected failures from the same session key.
     */
    default Duration maxPerSessionErrorLogFrequency() {
        return Duration.ofMinutes(5);
    }

    interface RpcServerConfigBuilder extends ImmutableBuilder<RpcServerConfig, ImmutableRpcServerConfig.Builder> {}

}
