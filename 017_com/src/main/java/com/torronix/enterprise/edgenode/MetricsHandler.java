/*
 * A Ratpack handler that answers every request with an empty body and a plain-text content type
 * carrying a version parameter.
 */
package com.torronix.enterprise.edgenode;

import ratpack.handling.Context;
import ratpack.handling.Handler;

final class MetricsHandler implements Handler {
    private static final String CONTENT_TYPE = "text/plain; version=0.0.4; charset=utf-8";

    @Override
    public void handle(Context ctx) throws Exception {
        ctx.getResponse().contentType(CONTENT_TYPE).send();
    }
}
