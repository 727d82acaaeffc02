/*
 * Session-backed CsrfTokenManager, one per request. storedToken caches the token read lazily from
 * the session, and currentToken holds the token handed out or created during this request.
 * validate checks against the stored token. getToken returns that token, or a new stored one when
 * it is missing or expired. regenerate replaces the token only while nothing has been read yet.
 */
package com.torronix.ratpack.csrf;

import com.torronix.enterprise.buildcachenode.Nullable;

import java.time.Clock;
import java.util.Optional;

import ratpack.session.SessionData;
import ratpack.util.Exceptions;

final class SessionCsrfTokenManager implements CsrfTokenManager {

    private final SessionData sessionData;
    private final CsrfTokenGenerator generator;
    private final Clock clock;

    /**
     * Null means not yet loaded; an empty Optional means the session holds no token.
     */
    @Nullable
    private Optional<CsrfToken> storedToken;
    @Nullable
    private CsrfToken currentToken;

    SessionCsrfTokenManager(SessionData sessionData, CsrfTokenGenerator generator, Clock clock) {
        this.sessionData = sessionData;
        this.generator = generator;
        this.clock = clock;
    }

    @Override
    public CsrfTokenStatus validate(String value) {
        return loadStoredToken()
            .map(token -> {
                // The value is checked before the expiry, so a wrong value on an expired token
                // gives REJECTED. A session without a token also gives REJECTED.
                if (!token.value.constantTimeEquals(value)) {
                    return CsrfTokenStatus.REJECTED;
                }
                if (isExpired(token)) {
                    return CsrfTokenStatus.EXPIRED;
                }
                return CsrfTokenStatus.ACCEPTED;
            })
            .orElse(CsrfTokenStatus.REJECTED);
    }

    @Override
    public String getToken() {
        return currentOrNew().value.getValue();
    }

    @Override
    public void regenerate() {
        if (currentToken == null) {
            // Loads and caches the old token first, so a later validate in this request still
            // compares against it, not against the new one.
            loadStoredToken();
            currentToken = createAndStore();
        } else {
            throw new IllegalStateException("Cannot regenerate token as it has already been read for request");
        }
    }

    private Optional<CsrfToken> loadStoredToken() {
        if (storedToken == null) {
            try {
                storedToken = sessionData.get(CsrfToken.class);
            } catch (Exception e) {
                throw Exceptions.uncheck(e);
            }
        }
        return storedToken;
    }

    private CsrfToken currentOrNew() {
        if (currentToken == null) {
            currentToken = loadStoredToken()
                .filter(token -> !isExpired(token))
                .orElseGet(this::createAndStore);
        }
        return currentToken;
    }

    private CsrfToken createAndStore() {
        CsrfToken token = generator.newToken();
        try {
            sessionData.set(CsrfToken.class, token);
            return token;
        } catch (Exception e) {
            throw Exceptions.uncheck(e);
        }
    }

    private boolean isExpired(CsrfToken token) {
        // An expiry equal to the current instant already counts as expired.
        return !token.expiresAt.isAfter(clock.instant());
    }

}
