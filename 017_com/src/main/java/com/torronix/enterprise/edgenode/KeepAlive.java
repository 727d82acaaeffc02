/*
 * Holds a duration together with a promised ByteBuf payload; it has no behavior of its own.
 */
package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;

import java.time.Duration;

import ratpack.exec.Promise;

public record KeepAlive(Duration duration, Promise<? extends ByteBuf> payload) {
}
