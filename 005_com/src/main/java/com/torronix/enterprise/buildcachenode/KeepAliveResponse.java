/*
 * Pairs a body promise with the heartbeat interval to use while that promise is pending.
 */
package com.torronix.enterprise.buildcachenode;

import io.netty.buffer.ByteBuf;

import java.time.Duration;

import ratpack.exec.Promise;

public record KeepAliveResponse(Duration heartbeatInterval, Promise<? extends ByteBuf> response) {
}
