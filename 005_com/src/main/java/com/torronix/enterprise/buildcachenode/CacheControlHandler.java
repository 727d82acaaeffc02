package com.torronix.enterprise.buildcachenode;

import com.google.inject.Singleton;

import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;

import ratpack.handling.Context;
import ratpack.handling.Handler;

/**
 * Sets <code>Cache-Control: private</code> response header to responses that don't have <code>Cache-Control</code>
 * header set already and have the <code>Last-Modified</code> header set.
 * If <code>Cache-Control</code> header is not set and <code>Last-Modified</code> isn't, sets no-cache headers.
 * <code>304 Not Modified</code> responses are left untouched.
 */
@Singleton
public final class CacheControlHandler implements Handler {
    /**
     * Headers are decided in beforeSend so the check sees what downstream handlers set on the
     * final response.
     */
    @Override
    public void handle(Context ctx) {
        ctx.getResponse().beforeSend(response -> {
            // An explicit Cache-Control from a handler always wins, and 304 responses are never
            // given one.
            if (!response.getHeaders().contains(HttpHeaderNames.CACHE_CONTROL) && response.getStatus().getCode() != HttpResponseStatus.NOT_MODIFIED.code()) {
                if (response.getHeaders().contains(HttpHeaderNames.LAST_MODIFIED)) {
                    HeaderUtils.setPrivateCache(ctx);
                } else {
                    HeaderUtils.setNoCache(ctx);
                }
            }
        });
        // Registering the hook does not end the request; the chain continues.
        ctx.next();
    }
}
