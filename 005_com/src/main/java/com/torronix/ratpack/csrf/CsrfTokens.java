package com.torronix.ratpack.csrf;

import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.EnumErrors;
import com.torronix.enterprise.buildcachenode.Nullable;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Context;

@Singleton
public final class CsrfTokens {

    public static final String SESSION_KEY = "_csrf_mitigation";
    public static final String HEADER_NAME = "X-Csrf-Mitigation-Token";

    private static final Logger LOG = LoggerFactory.getLogger(CsrfTokens.class);

    public static String currentToken() {
        return CsrfTokenManager.current().getToken();
    }

    public static Optional<String> findCurrentToken() {
        return CsrfTokenManager.findCurrent().map(CsrfTokenManager::getToken);
    }

    /**
     * Uses the header value as the token.
     */
    public static void verify(Context ctx) {
        verify(ctx, null);
    }

    /**
     * Verifies the CSRF token.
     *
     * Checks the given token, or the CsrfTokens.HEADER_NAME header value if none is given.
     * If the token is missing, does not match the one stored with the Session or has expired,
     * throws a CsrfTokenException.
     */
    public static void verify(Context ctx, @Nullable String inputToken) {
        // An explicit token takes precedence over the header.
        if (inputToken == null) {
            inputToken = ctx.header(HEADER_NAME).orElse(null);
        }

        if (inputToken == null) {
            LOG.warn("Request is missing CSRF token");
            throw new CsrfTokenException();
        }

        // Missing, wrong and expired tokens all raise the same exception; only the log line
        // differs.
        CsrfTokenStatus status = CsrfTokenManager.current().validate(inputToken);
        switch (status) {
            case ACCEPTED:
                break;

            case REJECTED:
                LOG.warn("Incorrect CSRF token submitted");
                throw new CsrfTokenException();

            case EXPIRED:
                LOG.warn("Expired CSRF token submitted");
                throw new CsrfTokenException();

            default:
                throw EnumErrors.unexpected(status);
        }
    }

}
