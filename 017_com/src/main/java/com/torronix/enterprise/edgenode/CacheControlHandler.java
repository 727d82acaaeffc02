package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;

import ratpack.handling.Context;
import ratpack.handling.Handler;

/**
 * Automatically applies <tt>Cache-Control: private, must-revalidate</tt> to all responses with Last-Modified headers,
 * and <tt>Cache-Control: no-cache, no-store, must-revalidate</tt> to all other responses (304 responses excepted).
 *
 * This can be overridden for a single response by setting the Cache-Control header.
 */
@Singleton
public final class CacheControlHandler implements Handler {

    @Override
    public void handle(Context ctx) {
        // The decision is deferred until just before sending, so headers set by later handlers are
        // taken into account.
        ctx.getResponse().beforeSend(response -> {
            if (!response.getHeaders().contains(HttpHeaderNames.CACHE_CONTROL)
                && response.getStatus().getCode() != HttpResponseStatus.NOT_MODIFIED.code()) {
                if (response.getHeaders().contains(HttpHeaderNames.LAST_MODIFIED)) {
                    HeaderUtils.setPrivateCache(ctx);
                } else {
                    // The Cache-Control header was not set, and we did not have a Last-Modified header, so set no-cache
                    HeaderUtils.setNoCache(ctx);
                }
            }
        });
        // Passes control on at once; the callback above runs only when the response is sent.
        ctx.next();
    }

}
