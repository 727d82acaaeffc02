/*
 * Checks a request's CSRF token against the token store attached to the current execution. The
 * value comes from an explicit argument or else from the TOKEN_HEADER header. A missing, wrong or
 * expired token ends in CsrfRejectedException. The static accessors read the current token value
 * from the same store.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Context;

/**
 * Verifies CSRF tokens for HTTP requests
 */
@Singleton
public final class CsrfGuard {

    public static final String SESSION_KEY = "_csrf_mitigation";
    public static final String TOKEN_HEADER = "X-Csrf-Mitigation-Token";

    private static final Logger logger = LoggerFactory.getLogger(CsrfGuard.class);

    /**
     * Fails when no CsrfTokenStore is in the execution registry; findCurrentToken returns empty in
     * that case instead.
     */
    public static String currentToken() {
        return CsrfTokenStore.current().getTokenValue();
    }

    public static Optional<String> findCurrentToken() {
        return CsrfTokenStore.findCurrent().map(CsrfTokenStore::getTokenValue);
    }

    public static void verifyRequest(Context ctx) {
        // Passing null makes verifyToken fall back to the request header.
        verifyToken(ctx, null);
    }

    /**
     * Returns normally only on ACCEPTED; every other outcome, including a null argument with no
     * header, throws CsrfRejectedException, which answers with status 400.
     */
    public static void verifyToken(Context ctx, @Nullable String inputToken) {
        if (inputToken == null) {
            inputToken = ctx.header(TOKEN_HEADER).orElse(null);
        }

        if (inputToken == null) {
            logger.warn("Request is missing CSRF token");
            throw new CsrfRejectedException();
        }

        // CsrfTokenHandler must have run earlier in the chain so that a store is registered.
        CsrfValidationResult result = CsrfTokenStore.current().validate(inputToken);
        switch (result) {
            case ACCEPTED:
                return;
            case REJECTED:
                logger.warn("Incorrect CSRF token submitted");
                throw new CsrfRejectedException();
            case EXPIRED:
                logger.warn("Expired CSRF token submitted");
                throw new CsrfRejectedException();
            // Reached only if CsrfValidationResult gains a constant not handled above.
            default:
                throw UnhandledSwitchValueException.of(result);
        }
    }
}
