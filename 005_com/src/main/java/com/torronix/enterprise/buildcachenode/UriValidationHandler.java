package com.torronix.enterprise.buildcachenode;

import com.google.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Context;
import ratpack.handling.Handler;

/**
 * Checks that the request URI and its query parameters can be parsed.
 * If request fails URI validation, a 400 Bad Request response is generated.
 */
@Singleton
public final class UriValidationHandler implements Handler {

    /**
     * Rejects requests whose URI or query cannot be parsed before later handlers touch them.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(UriValidationHandler.class);

    @Override
    public void handle(Context ctx) {
        try {
            // Both calls are made only to force parsing; any exception they throw ends the request
            // with 400.
            ctx.getRequest().getQueryParams();
            ctx.getRequest().getUri();
        } catch (Exception e) {
            LOGGER.debug("Invalid request URI: {}", ctx.getRequest().getRawUri());
            ctx.clientError(400);
            return;
        }
        ctx.next();
    }
}
