/*
 * Runs the browser side of an OpenID Connect authorization-code login. handle stores a State
 * holding a fresh id and the current request URI in the session. It then redirects to the
 * authorizer with that id as the state parameter and the token-exchange path as the callback. On
 * the callback, handleWithRedirect takes the State out of the session and compares its id with the
 * returned state. On a match it exchanges the code for tokens, creates a login session and
 * redirects to the stored URI. A mismatch or a missing State sends the browser to a fallback path
 * supplied by the caller.
 */
package com.torronix.enterprise.auth.request;

import com.google.inject.Inject;
import com.torronix.enterprise.auth.oidc.OidcAuthorizer;
import com.torronix.enterprise.auth.oidc.OidcTokenService;
import com.torronix.enterprise.buildcachenode.Bound;
import com.torronix.enterprise.buildcachenode.NodeSettings;
import com.torronix.enterprise.buildcachenode.TokenPair;
import com.torronix.endpoint.auth.AuthDeclaration;
import com.torronix.obfuscation.KeepName;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Optional;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.handling.Context;
import ratpack.server.PublicAddress;
import ratpack.session.Session;

@Bound
final class LoginInitiatorImpl implements LoginInitiator {

    private static final Logger LOG = LoggerFactory.getLogger(LoginInitiatorImpl.class);

    private final OidcAuthorizer authorizationClient;
    private final OidcTokenService tokenClient;
    private final PublicAddress publicAddress;
    private final LoginSessionManager loginSessionManager;

    @Inject
    public LoginInitiatorImpl(
            OidcAuthorizer authorizationClient,
            OidcTokenService tokenClient,
            PublicAddress publicAddress,
            LoginSessionManager loginSessionManager) {
        this.authorizationClient = authorizationClient;
        this.tokenClient = tokenClient;
        this.publicAddress = publicAddress;
        this.loginSessionManager = loginSessionManager;
    }

    @Override
    public void handle(Context ctx) {

        // The request URI becomes the post-login target. When handle is called from the retry
        // route, this brings the browser back through that route.
        final String redirectUri = ctx.getRequest().getUri();

        // A new id for each login attempt, used as the state value that ties the callback to this
        // session.
        final String nonce = NodeSettings.newId().asString();

        ctx.get(Session.class).getData().then(sessionData -> {
            // Stored before the redirect so the State is in the session when the callback arrives.
            // A second handle call in the same session overwrites it, so only the latest attempt
            // can match.
            sessionData.set(State.class, new State(nonce, redirectUri));
            redirectToAuthorization(ctx, nonce);
        });

    }

    private void redirectToAuthorization(Context ctx, String nonce) {
        // This callback URL must equal the one passed in exchangeCode, because the token request
        // repeats the redirect URI.
        authorizationClient.redirect(ctx, publicAddress.get("/enterprise/auth/oidc/token-exchange"), builder -> builder
            .params()
            .state(nonce)
        );
    }

    @Override
    public void handleWithRedirect(Context ctx, Supplier<String> statelessRedirectPath) {
        authorizationClient.parseCallback(ctx)
            /*
             * The provider reported an error during authorization.
             */
            .match(e -> {
                // An error reported by the provider ends the request with an exception rather than
                // a redirect.
                throw new IllegalStateException("error in auth callback: " + e);
            }, callback -> {


                ctx.get(Session.class).getData().then(sessionData -> {
                    var maybeState = sessionData.get(State.class);
                    if (maybeState.isPresent()) {
                        // The State is removed before comparing, so each one is checked once. A
                        // repeated callback with the same state finds none and takes the fallback
                        // branch.
                        sessionData.remove(State.class);

                        var state = maybeState.get();
                        /*
                         * The state of the callback matches the state sent in the authorization redirect.
                         */
                        if (callback.state.contentEquals(state.state)) {
                            // The request is declared authenticated before the code exchange
                            // starts. If no tokens come back, an exception is thrown instead of a
                            // redirect.
                            AuthDeclaration.AUTHENTICATED.register(ctx);
                            exchangeCode(callback.code).then(maybeTokenPair ->
                                    maybeTokenPair
                                        .ifPresentOrElse(
                                                token -> loginSessionManager.createSession(ctx, token).then(jwt -> ctx.redirect(state.attemptedPath)),
                                            () -> {
                                                throw new IllegalStateException("failed to get tokens for code");
                                            }
                                        )
                            );
                        } else {
                            /*
                             * The state in the session and the state in the callback don't match, e.g. when
                             * logging in from several tabs/windows or when the data has been manipulated.
                             */
                            AuthDeclaration.UNAUTHENTICATED.register(ctx);
                            LOG.warn("The auth state in the session does not match the state from the auth code.  This can occur when attempting " +
                                    "to authenticate in multiple tabs/windows, or if data has been manipulated.  Redirecting to re-initialize login if required");
                            // The supplier is evaluated only on the fallback branches, so its
                            // referer lookup runs only when it is needed.
                            ctx.redirect(statelessRedirectPath.get());
                        }
                    } else {
                        /*
                         * The session holds no auth state to verify the callback against, e.g. when
                         * logging in from several tabs/windows or when the data has been manipulated.
                         */
                        AuthDeclaration.UNAUTHENTICATED.register(ctx);
                        LOG.warn("The session does not contain an auth state, and thus cannot be used to verify the auth code.  This can occur when attempting " +
                                "to authenticate in multiple tabs/windows, or if data has been manipulated.  Redirecting to re-initialize login if required");

                        ctx.redirect(statelessRedirectPath.get());
                    }
                });
            });
    }



    private Promise<Optional<TokenPair>> exchangeCode(String authorizationCode) {
        // Uses the same callback URL as redirectToAuthorization. An empty Optional means no tokens
        // were obtained.
        return tokenClient.exchangeCode(authorizationCode, publicAddress.get("/enterprise/auth/oidc/token-exchange"));
    }

    @KeepName
    static final class State implements Externalizable {
        String state;
        String attemptedPath;

        State(String id, String attemptedPath) {
            this.state = id;
            this.attemptedPath = attemptedPath;
        }

        public State() {
            // externalizable requires public no-arg constructor
        }

        @Override
        public void writeExternal(ObjectOutput out) throws IOException {
            // Both fields are written in this order, and readExternal depends on reading them back
            // the same way.
            out.writeUTF(state);
            out.writeUTF(attemptedPath);
        }

        @Override
        public void readExternal(ObjectInput in) throws IOException {
            state = in.readUTF();
            attemptedPath = in.readUTF();
        }
    }
}
