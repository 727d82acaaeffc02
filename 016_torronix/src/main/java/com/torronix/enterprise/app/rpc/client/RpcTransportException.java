/*
 * An RpcException for transport failures, which isRetryable treats as retryable. isTransient calls
 * a raw throwable transient when it is an IOException, an HTTP client read timeout, or a Netty
 * channel or codec exception.
 */
package com.torronix.enterprise.app.rpc.client;

import io.netty.channel.ChannelException;
import io.netty.handler.codec.CodecException;

import java.io.IOException;

import ratpack.http.client.HttpClientReadTimeoutException;

public final class RpcTransportException extends RpcException {
    public RpcTransportException(String message, Throwable cause) {
        super(message, cause);
    }

    public static boolean isTransient(Throwable err) {
        // Subclasses also match, since instanceof is used, and null gives false.
        return err instanceof IOException
            || err instanceof HttpClientReadTimeoutException
            || err instanceof ChannelException
            || err instanceof CodecException;
    }
}
