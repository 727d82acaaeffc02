/*
 * Client failure for transport problems; isNetworkError classifies a raw throwable as
 * network-related by its type.
 */
package com.torronix.enterprise.edgenode;

import io.netty.channel.ChannelException;
import io.netty.handler.codec.CodecException;

import java.io.IOException;

import ratpack.http.client.HttpClientReadTimeoutException;

public final class RpcNetworkException extends RpcClientException {
    public RpcNetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Checks only e itself, not its causes: a ConnectException, being an IOException, gives true,
     * but a RuntimeException wrapping one gives false.
     */
    public static boolean isNetworkError(Throwable e) {
        return e instanceof IOException ||
            e instanceof HttpClientReadTimeoutException ||
            e instanceof ChannelException ||
            e instanceof CodecException;
    }
}
