/*
 * Holds a principal with its tokens; expiresAt is taken from the decoded access token, so the
 * session lives only as long as that token.
 */
package com.torronix.enterprise.auth.request;

import com.torronix.enterprise.auth.principal.Principal;
import com.torronix.enterprise.buildcachenode.TokenPair;

import java.time.Instant;

final class LoginSession {
    final Principal principal;
    final TokenPair tokens;
    final Instant expiresAt;

    LoginSession(Principal principal, TokenPair tokens) {
        this.principal = principal;
        this.tokens = tokens;
        this.expiresAt = tokens.accessToken.getDecoded().getExpiresAt().toInstant();
    }
}
