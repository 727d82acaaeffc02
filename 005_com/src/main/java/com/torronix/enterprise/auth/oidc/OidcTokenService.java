package com.torronix.enterprise.auth.oidc;

import com.torronix.enterprise.buildcachenode.RefreshToken;
import com.torronix.enterprise.buildcachenode.TokenPair;

import java.net.URI;
import java.util.Optional;

import ratpack.exec.Promise;

public interface OidcTokenService {
    /**
     * Exchanges an authorization code to a token pair.
     */
    Promise<Optional<TokenPair>> exchangeCode(String code, URI redirectBackTo);

    /**
     * Refreshes a token.
     */
    Promise<Optional<TokenPair>> refreshToken(RefreshToken refreshToken);

    /**
     * Uses the password flow to acquire an {@link TokenPair}.
     */
    Promise<Optional<TokenPair>> passwordGrant(String username, String password);

    /**
     * Uses the password flow with the default scopes to acquire an {@link TokenPair}.
     */
    Promise<Optional<TokenPair>> passwordGrantWithScope(String username, String password);
}
