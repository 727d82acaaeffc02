package com.torronix.buildcache.node.ui;

import ratpack.handling.Context;
import ratpack.handling.Handler;

/**
 * Handler that responds with an empty body in the plain-text metrics content type.
 */
final class MetricsHandler implements Handler {
    /**
     * The content type names version 0.0.4 of the plain-text metrics format, but the response body
     * is always empty.
     */
    private static final String CONTENT_TYPE = "text/plain; version=0.0.4; charset=utf-8";

    @Override
    public void handle(Context ctx) throws Exception {
        ctx.getResponse().contentType(CONTENT_TYPE).send();
    }
}
