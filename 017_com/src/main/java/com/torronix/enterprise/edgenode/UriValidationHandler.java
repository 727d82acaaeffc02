/*
 * Rejects requests whose URI or query string cannot be parsed with a 400, logging the raw URI at
 * debug level; valid requests continue down the chain.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Context;
import ratpack.handling.Handler;

@Singleton
public final class UriValidationHandler implements Handler {
    private static final Logger LOGGER = LoggerFactory.getLogger(UriValidationHandler.class);

    @Override
    public void handle(Context ctx) {
        try {
            ctx.getRequest().getQueryParams();
            // Either call may throw on malformed input. Returning after clientError keeps next
            // from also running.
            ctx.getRequest().getUri(); // validates the URI
        } catch (Exception e) {
            LOGGER.debug("Invalid request URI: {}", ctx.getRequest().getRawUri());
            ctx.clientError(400);
            return;
        }

        ctx.next();
    }
}
