/*
 * Resolves login sessions from the refresh token held by RefreshTokenStore. A cached session from
 * LoginSessionStore is reused; otherwise the token is refreshed through OidcTokenService, and a
 * new session is built, stored and, when asked, its refresh token saved back. currentPrincipal
 * falls back to PrincipalProvider.current() when no session is found. Creating and ending sessions
 * also dispatch start and end hooks through the EventDispatcher.
 */
package com.torronix.enterprise.auth.request;

import com.google.inject.Inject;
import com.torronix.enterprise.auth.base.model.Principal;
import com.torronix.enterprise.auth.oidc.OidcTokenService;
import com.torronix.enterprise.buildcachenode.Bound;
import com.torronix.enterprise.buildcachenode.EventDispatcher;
import com.torronix.enterprise.buildcachenode.FactoryUtils;
import com.torronix.enterprise.buildcachenode.PrincipalProvider;
import com.torronix.enterprise.buildcachenode.RefreshToken;
import com.torronix.enterprise.buildcachenode.SessionEndHook;
import com.torronix.enterprise.buildcachenode.SessionStartHook;
import com.torronix.enterprise.buildcachenode.TokenPair;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Factory;
import ratpack.handling.Context;

@Bound
final class LoginSessionManagerImpl implements LoginSessionManager {
    private final LoginSessionStore sessionStore;
    private final RefreshTokenStore ssoCookies;
    private final OidcTokenService tokenClient;
    private final PrincipalProvider principalFactory;
    private final EventDispatcher appEventDispatcher;

    @Inject
    LoginSessionManagerImpl(
        LoginSessionStore store,
        RefreshTokenStore ssoCookieManager,
        OidcTokenService tokenClient,
        PrincipalProvider principalFactory,
        EventDispatcher appEventDispatcher) {
        this.sessionStore = store;
        this.ssoCookies = ssoCookieManager;
        this.tokenClient = tokenClient;
        this.principalFactory = principalFactory;
        this.appEventDispatcher = appEventDispatcher;
    }

    @Override
    public Promise<Optional<LoginSession>> findSession(Context ctx, boolean updateLastUsed) {
        // No refresh token means no session, and the token service is not contacted.
        return ssoCookies.findRefreshToken(ctx).map(
            refreshToken -> findOrRefreshSession(ctx, refreshToken, updateLastUsed)
        ).orElseGet(FactoryUtils::emptyPromise);
    }

    @Override
    public Promise<Principal> currentPrincipal(Context ctx) {
        return findSession(ctx)
            .apply(FactoryUtils.mapPresent(loginSession -> loginSession.principal))
            .apply(FactoryUtils.orElseFrom((Factory<Principal>) principalFactory::current));
    }

    private Promise<Optional<LoginSession>> findOrRefreshSession(Context ctx, RefreshToken refreshToken, boolean updateLastUsed) {
        var cachedSession = sessionStore.findSession(refreshToken);
        // The store drops sessions whose access token has expired, so an expired session leads to
        // a token refresh here.
        if (cachedSession.isPresent()) {
            return Promise.value(cachedSession);
        } else {
            return tokenClient.refreshToken(refreshToken).apply(FactoryUtils.mapToSession(
                tokens -> newSession(ctx, tokens, updateLastUsed)
            ));
        }
    }

    @Override
    public Promise<LoginSession> createSession(Context ctx, TokenPair tokens) {
        // Ratpack promises are lazy, so the session is only resolved and stored once the
        // SessionStartHook dispatch has completed.
        var session = newSession(ctx, tokens, true);
        return appEventDispatcher.dispatch(new SessionStartHook()).flatMap(() -> session);
    }

    private Promise<LoginSession> newSession(Context ctx, TokenPair tokens, boolean updateLastUsed) {
        // Storing the session and saving the refresh token happen only after the principal
        // resolves; saving the pair's refresh token lets the next request find this session under
        // it.
        return principalFactory.resolve(tokens.accessToken).map(principal -> {
            var session = new LoginSession(principal, tokens);
            sessionStore.storeSession(session);
            if (updateLastUsed) {
                ssoCookies.saveRefreshToken(ctx, tokens.refreshToken);
            }
            return session;
        });
    }

    @Override
    public Operation endSession(Context ctx, LoginSession loginSession) {
        // The store entry and the saved refresh token are cleared at once; only the SessionEndHook
        // dispatch waits in the returned Operation.
        sessionStore.removeSession(loginSession);
        ssoCookies.clearRefreshToken(ctx);
        return appEventDispatcher.dispatch(new SessionEndHook());
    }
}
