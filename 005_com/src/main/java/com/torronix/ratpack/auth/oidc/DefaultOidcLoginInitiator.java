/*
 * Runs the two halves of an authorization-code login. initiate saves a State, holding the request
 * ID and the requested URI, in the session and hands off to the AuthorizationClient.
 * handleCallback later checks that saved State, swaps the returned code for tokens through the
 * TokenClient and logs the user in through LoginSessionManager. The session is the only state
 * shared between the two calls, so initiate must have run in the same session before
 * handleCallback. Both halves build the same absolute callback URL from the configured path, and
 * every failure on the callback path ends in an IllegalStateException.
 */
package com.torronix.ratpack.auth.oidc;

import com.google.common.annotations.VisibleForTesting;

import com.torronix.annotation.Internal;
import com.torronix.annotation.Surfaced;

import java.io.Serializable;
import java.util.Optional;
import java.util.function.Consumer;

import javax.inject.Inject;
import javax.inject.Singleton;

import ratpack.exec.Promise;
import ratpack.handling.Context;
import ratpack.handling.RequestId;
import ratpack.server.PublicAddress;
import ratpack.session.Session;

@Singleton
final class DefaultOidcLoginInitiator implements LoginInitiator {

    private final AuthorizationClient authorizationClient;
    private final TokenClient tokenClient;
    private final String callbackPath;
    private final PublicAddress publicAddress;
    private final LoginSessionManager loginSessionManager;

    @Inject
    public DefaultOidcLoginInitiator(AuthorizationClient authorizationClient,
                                     TokenClient tokenClient,
                                     OidcAuthFeature.OidcConfig config,
                                     PublicAddress publicAddress,
                                     LoginSessionManager loginSessionManager) {
        this.authorizationClient = authorizationClient;
        this.tokenClient = tokenClient;
        // Only the callback path is kept from the config; it is resolved against the public
        // address each time it is used.
        this.callbackPath = config.appAuthorizationCallbackPath;
        this.publicAddress = publicAddress;
        this.loginSessionManager = loginSessionManager;
    }

    @Override
    public void initiate(Context ctx) {
        String referrer = ctx.getRequest().getUri();
        // The request ID doubles as the nonce sent with the authorization request and as the value
        // the callback's state must match.
        String requestId = ctx.get(RequestId.class).toString();
        ctx.get(Session.class).getData().then(sessionData -> {
            // State is stored before the redirect is issued, because handleCallback throws "no
            // session request state" when it is absent.
            sessionData.set(State.class, new State(requestId, referrer));
            redirectToAuthorization(ctx, requestId);
        });
    }

    private void redirectToAuthorization(Context ctx, String nonce) {
        authorizationClient.authorize(ctx, publicAddress.get(callbackPath), spec -> spec.parameters().nonce(nonce));
    }

    @Override
    public void handleCallback(Context ctx) {
        authorizationClient
                .awaitAuthorization(ctx)
                .handle(
                        (Consumer<AuthorizationError>) error -> {
                            throw new IllegalStateException("error in auth callback: " + error);
                        },
                        authorization ->
                                ctx.get(Session.class).getData().then(sessionData -> {
                                    Optional<State> maybeOidcState = sessionData.get(State.class);
                                    if (maybeOidcState.isPresent()) {
                                        // The State is removed before it is checked, so it serves
                                        // one callback only; a repeated callback finds nothing and
                                        // throws.
                                        sessionData.remove(State.class);
                                        State oidcState = maybeOidcState.get();
                                        if (authorization.state.contentEquals(oidcState.requestId)) {
                                            exchangeCode(authorization.code)
                                                    .then(maybeTokens -> {
                                                        if (maybeTokens.isPresent()) {
                                                            // The redirect back to the URI that started the
                                                            // login happens only after the login call completes.
                                                            loginSessionManager.login(ctx, maybeTokens.get())
                                                                    .then(principal -> ctx.redirect(oidcState.attemptedPath));
                                                        } else {
                                                            throw new IllegalStateException("failed to get tokens for code");
                                                        }
                                                    });
                                        } else {
                                            throw new IllegalStateException("request ID mismatch");
                                        }
                                    } else {
                                        throw new IllegalStateException("no session request state");
                                    }
                                })
                );
    }

    private Promise<Optional<TokenResult>> exchangeCode(String authorizationCode) {
        // The redirect URI passed here is the same absolute callback URL given to authorize, as
        // the OAuth 2.0 code exchange requires.
        return tokenClient.requestTokens(authorizationCode, publicAddress.get(callbackPath));
    }

    /**
     * Serializable, because values stored in session data may be serialized with the session.
     */
    @Internal
    @Surfaced
    @VisibleForTesting
    static final class State implements Serializable {
        final String requestId;
        final String attemptedPath;

        State(String requestId, String attemptedPath) {
            this.requestId = requestId;
            this.attemptedPath = attemptedPath;
        }
    }

}
