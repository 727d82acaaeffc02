/*
 * Registers the login callback, login-retry and logout routes of a browser OIDC sign-in on a
 * Ratpack chain, but only when EnterpriseBrowserAuthFeature is enabled. The routes object is
 * fetched from a Guice Provider inside execute, so it is only obtained when the feature is on. The
 * retry route and LoginInitiator share the session. The retry route stores a LoginRedirect before
 * starting login, and the initiator sends the browser back to that route's URI once tokens are in.
 * The retry route then finds a session and redirects to the stored path. Return targets come from
 * a referer query parameter or the Referer header, limited to this node's public address.
 */
package com.torronix.enterprise.auth.request;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.torronix.enterprise.auth.config.EnterpriseBrowserAuthConfig;
import com.torronix.enterprise.auth.config.EnterpriseBrowserAuthFeature;
import com.torronix.enterprise.buildcachenode.Bound;
import com.torronix.endpoint.auth.AuthDeclaration;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import io.netty.handler.codec.http.HttpHeaderNames;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Optional;

import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.handling.Context;
import ratpack.http.HttpUrlBuilder;
import ratpack.server.PublicAddress;
import ratpack.session.Session;

@Singleton
public final class EnterpriseBrowserAuthHandlers implements Action<Chain> {

    private static final String ROOT_PATH = "/";

    private final EnterpriseBrowserAuthFeature feature;
    private final Provider<EnterpriseBrowserAuthRoutes> handlersProvider;

    @Inject
    EnterpriseBrowserAuthHandlers(
            EnterpriseBrowserAuthFeature feature,
            Provider<EnterpriseBrowserAuthRoutes> impl) {
        this.feature = feature;
        this.handlersProvider = impl;
    }

    @Override
    public void execute(Chain chain) {
        if (feature.isEnabled()) {
            handlersProvider.get().addRoutes(chain);
        }
    }

    /**
     * Names of the query parameters sent to the provider's logout URL.
     */
    private static final class LogoutParams {
        private static final String POST_LOGOUT_REDIRECT_URI = "post_logout_redirect_uri";
        private static final String CLIENT_ID = "client_id";
        private static final String ID_TOKEN_HINT = "id_token_hint";
    }

    @Bound
    private static final class EnterpriseBrowserAuthRoutes {

        private final PublicAddress publicAddress;
        private final LoginInitiator loginInitiator;
        private final LoginSessionManager loginSessionManager;
        private final EnterpriseBrowserAuthConfig config;

        @Inject
        EnterpriseBrowserAuthRoutes(
                PublicAddress publicAddress,
                LoginInitiator loginInitiator,
                LoginSessionManager loginSessionManager,
                EnterpriseBrowserAuthConfig config) {

            this.publicAddress = publicAddress;
            this.loginInitiator = loginInitiator;
            this.loginSessionManager = loginSessionManager;
            this.config = config;
        }

        /**
         * The callback path matches the redirect target that LoginInitiatorImpl gives the
         * authorizer, and a failed state check there falls back to the referer or root. The
         * configured retry and logout paths have their first character dropped, because chain
         * paths here are written without a leading slash.
         */
        void addRoutes(Chain chain) {

            /*
             * This handler
             * * handles the OIDC Callback at /enterprise/auth/oidc/token-exchange
             */
            chain.get("enterprise/auth/oidc/token-exchange", context ->
                loginInitiator.handleWithRedirect(context, () -> refererPath(context).orElse(ROOT_PATH))
            );

            /*
             * This handler
             * * starts a login when there is no session yet
             * * otherwise redirects back
             */
            chain.get(config.authRetryConfig().substring(1), AuthDeclaration.UNAUTHENTICATED.chainWith(context ->
                context.get(Session.class).getData().then(sessionData -> {
                    // The stored target is read and removed before the session check, so it is
                    // used at most once. A later visit without a fresh login does not reuse it.
                    var maybeRedirect = sessionData.get(LoginRedirect.class);
                    sessionData.remove(LoginRedirect.class);

                    loginSessionManager
                        .findSession(context)
                        .then(maybeJwt -> {
                            // Already logged in, so the browser goes to the stored target, or else
                            // the referer, or else root.
                            if (maybeJwt.isPresent()) {
                                context.redirect(maybeRedirect.map(r -> r.path).orElseGet(() -> refererPath(context).orElse(ROOT_PATH)));
                            } else {
                                // Not logged in, so the referer or root is remembered as the
                                // target for after login, and then login starts.
                                sessionData.set(new LoginRedirect(refererPath(context).orElse(ROOT_PATH)));
                                loginInitiator.handle(context);
                            }

                        });

                })
            ));

            /*
             * This handler
             * * ends the end users session
             * * redirects to the provider's logout endpoint
             */
            chain.get(config.internalUri().substring(1), context -> loginSessionManager.findSession(context, false).then(optionalJwt -> {
                // Absolute URL of the node's root. It is sent as post_logout_redirect_uri so the
                // provider can return the browser here.
                var redirectUri = publicAddress.get(ROOT_PATH).toString();
                optionalJwt.ifPresentOrElse(
                    jwt -> {
                        AuthDeclaration.AUTHENTICATED.register(context);
                        // The provider URL is built only after the local session has ended, and it
                        // carries the session's ID token as id_token_hint.
                        loginSessionManager.endSession(context, jwt).then(() -> {
                            var redirectTo = HttpUrlBuilder
                                .base(config.keycloakUri())
                                .params(LogoutParams.POST_LOGOUT_REDIRECT_URI, redirectUri)
                                .params(LogoutParams.CLIENT_ID, config.clientId())
                                .params(LogoutParams.ID_TOKEN_HINT, jwt.tokens.idToken.encoded)
                                .build();
                            context.redirect(redirectTo.toString());
                        });
                    },
                    () -> {
                        AuthDeclaration.UNAUTHENTICATED.register(context);
                        // With no session there is nothing to end at the provider, so the browser
                        // goes straight to root.
                        context.redirect(ROOT_PATH);
                    }
                );
            }));
        }

        /**
         * For example, ?referer=/cache/ui yields publicAddress.get("/cache/ui"). A value not
         * starting with '/' is dropped. Because a query parameter was present, the Referer header
         * is then not consulted, and callers fall back to root.
         */
        private Optional<String> refererPath(Context ctx) {
            var referrerQueryParam = ctx.getRequest().getQueryParams().get(HttpHeaderNames.REFERER.toString());
            if (referrerQueryParam != null) {
                return Optional.of(referrerQueryParam).filter(s -> s.startsWith(ROOT_PATH)).map(s -> publicAddress.get(s).toString());
            } else {
                // Without the query parameter, the Referer header is used as is, but only when it
                // points under the public address.
                return Optional.ofNullable(ctx.getRequest().getHeaders().get(HttpHeaderNames.REFERER))
                    .filter(this::isPublicAddressUrl);
            }
        }

        private boolean isPublicAddressUrl(String url) {
            String base = publicAddress.get().toASCIIString();
            if (!url.startsWith(base)) {
                return false;
            }
            // A prefix match alone is not enough, because the character after the base must end
            // the host or path segment. With a base ending in host h, a URL for host hx shares the
            // prefix but fails on x, while h/p, h?q and h#f pass. A base that already ends in '/'
            // needs no further check.
            if (base.endsWith("/") || url.length() == base.length()) {
                return true;
            }
            char next = url.charAt(base.length());
            return next == '/' || next == '?' || next == '#';
        }
    }

    @KeepName
    @KeepProperties
    static final class LoginRedirect implements Externalizable {

        public String path;

        public LoginRedirect() {
            // externalizable requires public no-arg constructor
        }

        LoginRedirect(String path) {
            this.path = path;
        }

        @Override
        public void writeExternal(ObjectOutput out) throws IOException {
            // writeUTF allows at most 65535 encoded bytes, so a longer path fails with
            // UTFDataFormatException. The callers here never pass a null path, since each one
            // falls back to root.
            out.writeUTF(path);
        }

        @Override
        public void readExternal(ObjectInput in) throws IOException {
            // Reads the single string written by writeExternal.
            path = in.readUTF();
        }
    }
}
