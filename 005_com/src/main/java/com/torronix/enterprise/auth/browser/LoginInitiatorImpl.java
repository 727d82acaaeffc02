/*
 * Runs the authorization-code login. initiate stores a State in the session, holding a fresh nonce
 * and the requested URI, and then redirects to the authorization server with that nonce.
 * handleCallback parses the server's reply, checks that its state equals the stored nonce,
 * exchanges the code for tokens, creates a login session and redirects to the stored URI. State
 * must be written by initiate before the callback arrives, otherwise the callback falls back to
 * the supplied path.
 */
package com.torronix.enterprise.auth.browser;

import com.torronix.enterprise.auth.oidc.AuthorizationClient;
import com.torronix.enterprise.auth.oidc.AuthorizationError;
import com.torronix.enterprise.auth.oidc.TokenClient;
import com.torronix.enterprise.buildcachenode.Injectable;
import com.torronix.enterprise.buildcachenode.NonceGenerator;
import com.torronix.enterprise.buildcachenode.TokenResponse;
import com.torronix.obfuscation.KeepName;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.handling.Context;
import ratpack.server.PublicAddress;
import ratpack.session.Session;

@Injectable
final class LoginInitiatorImpl implements LoginInitiator {
    private static final Logger logger = LoggerFactory.getLogger(LoginInitiatorImpl.class);
    private final AuthorizationClient authorizationClient;
    private final TokenClient tokenClient;
    private final String loginPath;
    private final PublicAddress publicAddress;
    private final LoginSessionManager loginSessionManager;

    @Inject
    public LoginInitiatorImpl(
        AuthorizationClient authorizationClient,
        TokenClient tokenClient,
        EnterpriseBrowserAuthConfig config,
        PublicAddress publicAddress,
        LoginSessionManager loginSessionManager
    ) {
        this.authorizationClient = authorizationClient;
        this.tokenClient = tokenClient;
        // The same login path is used to build the redirect URI for both the authorization request
        // and the token exchange, so the two URIs always match.
        this.loginPath = config.loginRoutePath();
        this.publicAddress = publicAddress;
        this.loginSessionManager = loginSessionManager;
    }

    @Override
    public void initiate(Context ctx) {
        // The URI is captured before the asynchronous session read and becomes the post-login
        // redirect target.
        String requestUri = ctx.getRequest().getUri();
        final String requestId = NonceGenerator.getDefault().generate();
        ctx.get(Session.class).getData().then(d -> {
            // State is stored before redirecting, so it is present when the browser comes back to
            // the callback.
            d.set(State.class, new State(requestId, requestUri));

            redirectToAuthorization(ctx, requestId);
        });
    }

    private void redirectToAuthorization(Context ctx, String nonce) {
        authorizationClient.redirect(ctx, publicAddress.get(loginPath), request -> request.parameters().nonce(nonce));
    }

    @Override
    public void handleCallback(Context ctx, Supplier<String> fallbackRedirectPath) {
        authorizationClient.parseResponse(ctx).handle((Consumer<AuthorizationError>) err -> {
            throw new IllegalStateException("error in auth callback: " + err);
        }, response -> ctx.get(Session.class).getData().then(d -> {
            Optional<State> state = d.get(State.class);
            if (state.isPresent()) {
                // State is removed before the comparison, so each attempt can be used only once,
                // even when the mismatch check throws.
                d.remove(State.class);
                final State s = state.get();
                if (!response.state.contentEquals(s.requestId)) {
                    throw new IllegalStateException("request ID mismatch");
                }

                // An empty token result throws. Otherwise the session is created first, and only
                // then does the browser return to the original URI.
                exchangeCode(response.code).then(t -> {
                    if (t.isPresent()) {
                        loginSessionManager.createSession(ctx, t.get()).then(p -> ctx.redirect(s.attemptedPath));
                    } else {
                        throw new IllegalStateException("failed to get tokens for code");
                    }
                });
            } else {
                // This happens when no login was started in this session or its state was already
                // consumed. The browser is sent to the fallback path instead.
                logger.warn("Session did not contain an auth state.  Redirecting to re-initialize login if required");
                ctx.redirect(fallbackRedirectPath.get());
            }
        }));
    }

    private Promise<Optional<TokenResponse>> exchangeCode(final String code) {
        return tokenClient.requestTokens(code, publicAddress.get(loginPath));
    }

    /**
     * An authentication attempt started by the {@link EnterpriseBrowserAuthFeature}.
     */
    @KeepName
    static final class State implements Externalizable {
        String requestId;
        String attemptedPath;

        State(final String requestId, final String attemptedPath) {
            this.requestId = requestId;
            this.attemptedPath = attemptedPath;
        }

        /**
         * A public no-argument constructor is required so Externalizable can recreate State from
         * the session store.
         */
        public State() {        // Needed for externalizable magic
        }

        @Override
        public void writeExternal(ObjectOutput out) throws IOException {
            out.writeUTF(requestId);
            out.writeUTF(attemptedPath);
        }

        @Override
        public void readExternal(ObjectInput in) throws IOException {
            requestId = in.readUTF();
            attemptedPath = in.readUTF();
        }
    }
}
