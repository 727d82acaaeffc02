/*
 * Sets the RPC server defaults as overridable interface methods under the config path /rpcServer.
 * They cover event-stream buffering by time and size, separate request body limits for anonymous
 * and authenticated callers, a stream heartbeat idle interval and a cap on how often each
 * session's errors are logged.
 */
package com.torronix.enterprise.app.rpc.server;

import com.torronix.enterprise.edgenode.AppConfig;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.RpcServerValues;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.Keep;

import java.time.Duration;

@Keep
@AppConfig
@ConfigPath(path = "/rpcServer")
public interface RpcServerConfig extends BuildableValue<RpcServerConfig, RpcServerValues, RpcServerValues.Builder> {

    default Duration eventStreamBufferWindow() {
        return Duration.ofSeconds(3);
    }

    default StorageSize eventStreamBufferSize() {
        return StorageSize.ofKilobytes(512L);
    }

    /**
     * Anonymous requests get a tenth of the authenticated limit: 10 MB against 100 MB.
     */
    default StorageSize anonymousRequestBodyLimit() {
        return StorageSize.ofMegabytes(10L);
    }

    default StorageSize authenticatedRequestBodyLimit() {
        return StorageSize.ofMegabytes(100L);
    }

    default Duration streamHeartbeatIdleInterval() {
        return Duration.ofSeconds(3);
    }

    default Duration maxPerSessionErrorLogFrequency() {
        return Duration.ofMinutes(5);
    }

    interface Builder extends ValueBuilder<RpcServerConfig, RpcServerValues.Builder> {}
}
