/*
 * Session-backed token store for one request. The session token is read at most once and then
 * cached. getTokenValue returns a live token, creating and saving a new one when none is stored or
 * the stored one has expired. validate compares a submitted value with the token loaded from the
 * session. regenerate replaces the token, but only before the request has read it.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.csrf.CsrfToken;

import java.time.Clock;
import java.util.Optional;

import ratpack.session.SessionData;
import ratpack.util.Exceptions;

final class SessionCsrfTokenStore implements CsrfTokenStore {

    private final SessionData sessionData;
    private final CsrfTokenGenerator generator;
    private final Clock clock;

    /**
     * Null means not loaded yet, and an empty Optional means loaded with no token in the session;
     * holding the Optional avoids repeated session reads.
     */
    private @Nullable Optional<CsrfToken> cachedToken;
    /**
     * The token handed out in this request; once set, getTokenValue keeps returning it and
     * regenerate refuses to run.
     */
    private @Nullable CsrfToken token;

    SessionCsrfTokenStore(SessionData sessionData, CsrfTokenGenerator generator, Clock clock) {
        this.sessionData = sessionData;
        this.generator = generator;
        this.clock = clock;
    }

    @Override
    public CsrfValidationResult validate(String value) {
        // validate never creates a token, and with no stored token the result is REJECTED. The
        // value is checked before expiry, so a wrong value is REJECTED even when the stored token
        // has expired.
        return loadSessionToken().map(token -> {
            if (!token.value.constantTimeEquals(value)) {
                return CsrfValidationResult.REJECTED;
            } else if (isExpired(token)) {
                return CsrfValidationResult.EXPIRED;
            } else {
                return CsrfValidationResult.ACCEPTED;
            }
        }).orElse(CsrfValidationResult.REJECTED);
    }

    @Override
    public String getTokenValue() {
        return currentToken().value.getValue();
    }

    @Override
    public void regenerate() {
        // A second regenerate in the same request also throws, because the first one sets token.
        if (token == null) {
            loadSessionToken();
            token = createAndStoreToken();
        } else {
            throw new IllegalStateException("Cannot regenerate token as it has already been read for request");
        }
    }

    private Optional<CsrfToken> loadSessionToken() {
        if (cachedToken == null) {
            try {
                cachedToken = sessionData.get(CsrfToken.class);
            } catch (Exception e) {
                throw Exceptions.uncheck(e);
            }
        }
        return cachedToken;
    }

    private CsrfToken currentToken() {
        if (token == null) {
            // An expired stored token is replaced: a stored expiry of 12:00 with the clock at
            // 12:00 counts as expired, so a fresh token is created and saved.
            token = loadSessionToken()
                .filter(t -> !isExpired(t))
                .orElseGet(this::createAndStoreToken);
        }
        return token;
    }

    private CsrfToken createAndStoreToken() {
        CsrfToken newToken = generator.newToken();
        try {
            // Checked exceptions from the session write are rethrown unchecked.
            sessionData.set(CsrfToken.class, newToken);
        } catch (Exception e) {
            throw Exceptions.uncheck(e);
        }
        return newToken;
    }

    private boolean isExpired(CsrfToken token) {
        // Expiry is inclusive: isAfter is false for equal instants, so a token expiring exactly
        // now counts as expired.
        return !token.expiresAt.isAfter(clock.instant());
    }
}
