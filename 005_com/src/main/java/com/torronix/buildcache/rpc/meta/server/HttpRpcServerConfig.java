/*
 * Holds the HTTP RPC server setting for the stream heartbeat idle interval, which defaults to
 * three seconds when the JSON property is absent or null.
 */
package com.torronix.buildcache.rpc.meta.server;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;

import java.time.Duration;

@com.torronix.e.b
@com.torronix.e.c
@SuppressWarnings("ClassCanBeRecord")
public final class HttpRpcServerConfig {

    public final Duration streamHeartbeatIdleInterval;

    @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
    public HttpRpcServerConfig(Duration streamHeartbeatIdleInterval) {
        this.streamHeartbeatIdleInterval = MoreObjects.firstNonNull(streamHeartbeatIdleInterval, Duration.ofSeconds(3));
    }
}
