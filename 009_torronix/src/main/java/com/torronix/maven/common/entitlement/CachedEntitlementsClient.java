/*
 * Wraps another EntitlementsClient with an on-disk JWT cache keyed by server URL. fetch reads the
 * cached JWT, re-verifies it through TokenVerifier, then takes the offline or the online path.
 * Offline builds use only a cached token that still verifies. Online builds reuse a recent cached
 * token unless a refresh is forced; otherwise they call the delegate, store any new token, and
 * fall back to the cached token if the call fails. A stored JWT that no longer verifies is deleted
 * whenever no usable token comes out of the call.
 */
package com.torronix.maven.common.entitlement;

import com.torronix.maven.common.configuration.model.GradleEnterpriseServerConfiguration;
import com.torronix.nullability.Nullable;

import java.security.GeneralSecurityException;
import java.time.Duration;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class CachedEntitlementsClient implements EntitlementsClient {

    private final TokenCache jwtCache;
    private final TokenVerifier tokenVerifier;
    private final EntitlementsClient delegate;

    @Inject
    public CachedEntitlementsClient(TokenCache jwtCache, TokenVerifier tokenVerifier, EntitlementsClient delegate) {
        this.jwtCache = jwtCache;
        this.tokenVerifier = tokenVerifier;
        this.delegate = delegate;
    }

    @Override
    public EntitlementsResult<EntitlementToken> fetch(GradleEnterpriseServerConfiguration configuration) {
        String cachedJwt = jwtCache.getToken(configuration.getUrl());
        // Verification runs before the offline/online choice, so both paths get null for a stored
        // JWT that is missing, expired or rejected.
        EntitlementToken cachedToken = verifyCachedToken(cachedJwt);

        if (configuration.isOffline()) {
            return offlineResult(configuration, cachedJwt, cachedToken);
        }
        return onlineResult(configuration, cachedJwt, cachedToken);
    }

    @Nullable
    private EntitlementToken verifyCachedToken(String jwt) {
        if (jwt == null) {
            return null;
        }

        // A failed verification is treated like an empty cache entry. The raw JWT is still passed
        // on so the callers can decide whether to purge it.
        try {
            return tokenVerifier.parseToken(jwt);
        } catch (GeneralSecurityException e) {
            // ignore
        }
        return null;
    }

    private EntitlementsResult<EntitlementToken> offlineResult(GradleEnterpriseServerConfiguration configuration, String cachedJwt, EntitlementToken cachedToken) {
        if (cachedToken == null) {
            // Removal happens only when something was stored. Without it, the rejected entry would
            // be read and re-verified on every later build.
            if (cachedJwt != null) {
                jwtCache.removeToken(configuration.getUrl());
            }
            return EntitlementsResult.error("Gradle Enterprise features were not enabled due to the build running offline.");
        }
        return EntitlementsResult.of(cachedToken);
    }

    private EntitlementsResult<EntitlementToken> onlineResult(GradleEnterpriseServerConfiguration configuration, String cachedJwt, EntitlementToken cachedToken) {
        // Only the presence of the property matters, so any value, even an empty one, forces a
        // call to the server.
        boolean refresh = System.getProperty("gradle.enterprise.token.refresh") != null;
        // TokenVerifier caps validity at 24 hours, so more than 23 hours left means the token was
        // issued under an hour ago. Example: a token issued 10:00 and expiring 10:00 the next day
        // is reused at 10:30 (23h30 left) but refetched at 11:30 (22h30 left).
        if (!refresh && cachedToken != null && cachedToken.timeRemaining().compareTo(Duration.ofHours(23)) > 0) {
            return EntitlementsResult.of(cachedToken);
        }
        EntitlementsResult<EntitlementToken> result = delegate.fetch(configuration);
        if (result.isPresent()) {
            // The raw JWT string is cached, not the parsed token, so the next build verifies it
            // again.
            jwtCache.putToken(configuration.getUrl(), result.get().getToken());
            return result;
        }

        // The server call failed, but the cached token still verifies, for example when it has
        // less than 23 hours left or a refresh was forced. The build keeps using it.
        if (cachedToken != null) {
            return EntitlementsResult.of(cachedToken);
        }
        // Nothing usable came back. The rejected entry is purged and the delegate's error is
        // returned unchanged.
        if (cachedJwt != null) {
            jwtCache.removeToken(configuration.getUrl());
        }
        return result;
    }
}
