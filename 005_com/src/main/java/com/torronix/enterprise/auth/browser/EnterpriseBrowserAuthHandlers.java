/*
 * Registers the browser login, callback and logout GET routes on a Ratpack chain, but only when
 * the feature is enabled. Each route hands off to LoginInitiator and LoginSessionManager. Where
 * the user lands afterwards comes from a referer query parameter or the Referer header, falling
 * back to "/". The session carries one piece of shared state: a LoginRedirect written when the
 * callback route starts a login and read back, then removed, on the next visit to that route.
 */
package com.torronix.enterprise.auth.browser;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.Injectable;
import com.torronix.enterprise.buildcachenode.PrincipalFactory;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import io.netty.handler.codec.http.HttpHeaderNames;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Optional;

import javax.inject.Provider;

import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.handling.Context;
import ratpack.http.HttpUrlBuilder;
import ratpack.server.PublicAddress;
import ratpack.session.Session;

@Singleton
public final class EnterpriseBrowserAuthHandlers implements Action<Chain> {

    private final EnterpriseBrowserAuthFeature feature;
    private final Provider<LoginRoutes> routesProvider;

    @Inject
    EnterpriseBrowserAuthHandlers(EnterpriseBrowserAuthFeature feature, Provider<LoginRoutes> routesProvider) {
        this.feature = feature;
        this.routesProvider = routesProvider;
    }

    /**
     * Provider.get is called only inside the check, so LoginRoutes and its dependencies are
     * obtained only when the feature is enabled.
     */
    public void addRoutes(Chain chain) {
        if (feature.isEnabled()) {
            routesProvider.get().registerRoutes(chain);
        }
    }

    @Override
    public void execute(Chain chain) throws Exception {
        addRoutes(chain);
    }

    @Injectable
    private static final class LoginRoutes {

        private final PublicAddress publicAddress;
        private final LoginInitiator loginInitiator;
        private final LoginSessionManager loginSessionManager;
        private final PrincipalFactory principalFactory;
        private final EnterpriseBrowserAuthConfig config;

        @Inject
        LoginRoutes(PublicAddress publicAddress, LoginInitiator loginInitiator, LoginSessionManager loginSessionManager, PrincipalFactory principalFactory, EnterpriseBrowserAuthConfig config) {
            this.publicAddress = publicAddress;
            this.loginInitiator = loginInitiator;
            this.loginSessionManager = loginSessionManager;
            this.principalFactory = principalFactory;
            this.config = config;
        }

        /**
         * Each configured path is cut with substring(1) to drop its leading "/", because chain
         * paths are relative; the config's check prefixes "/" when it is missing.
         */
        void registerRoutes(Chain chain) {
            // Complete LOGIN when the identity provider redirects back
            chain.get(config.loginRoutePath().substring(1), ctx ->
                loginInitiator.handleCallback(ctx, () -> resolveRedirectPath(ctx).orElse("/"))
            ).get(config.callbackRoutePath().substring(1), ctx -> ctx.get(Session.class).getData().then(sessionData -> {
                // The stored redirect is read and removed at once, so a saved target is used for a
                // single visit only.
                Optional<LoginRedirect> redirect = sessionData.get(LoginRedirect.class);
                sessionData.remove(LoginRedirect.class);
                loginSessionManager.getSession(ctx).then(principal -> {
                    // When already signed in, the saved target wins over a freshly resolved
                    // referer. Otherwise the current target is saved and login starts, so the next
                    // visit after login can reuse it.
                    if (principal.isPresent()) {
                        ctx.redirect(redirect.map(r -> r.path).orElseGet(() -> resolveRedirectPath(ctx).orElse("/")));
                    } else {
                        sessionData.set(new LoginRedirect(resolveRedirectPath(ctx).orElse("/")));
                        loginInitiator.initiate(ctx);
                    }
                });
            // Initiate LOGOUT by redirecting to Identity Provider
            })).get(config.logoutRoutePath().substring(1), ctx -> {
                // With a principal, the session is ended first and the browser is then sent to the
                // provider's logout URL, carrying the absolute home URL, the client ID and the ID
                // token as a hint. Without a principal it goes straight home.
                loginSessionManager.getSession(ctx).then(principal -> {
                    String targetUrl = publicAddress.get(config.homePath()).toString();
                    principal.ifPresentOrElse(p -> loginSessionManager.endSession(ctx, p).then(() -> {
                        ctx.redirect(HttpUrlBuilder.base(config.logoutUrl())
                            .params("post_logout_redirect_uri", targetUrl)
                            .params("client_id", config.clientId())
                            .params("id_token_hint", p.tokens.idToken.encoded)
                            .build().toString());
                    }), () -> ctx.redirect(targetUrl));
                });
            });
        }

        /**
         * Accepts only URLs under the public address, not merely sharing its text. For example, a
         * base ending in ":80" accepts ":80/x" because the next character is "/", but rejects
         * ":8080/x" because the next character is "8".
         */
        private boolean isPublicAddressUrl(String url) {
            String base = publicAddress.get().toASCIIString();
            if (!url.startsWith(base)) {
                return false;
            }
            if (base.endsWith("/") || url.length() == base.length()) {
                return true;
            }
            char next = url.charAt(base.length());
            return next == '/' || next == '?' || next == '#';
        }

        /**
         * A "referer" query parameter takes precedence and is used only if it starts with "/", in
         * which case it is resolved against the public address. Otherwise the Referer header is
         * used only if it passes isPublicAddressUrl. Any other case gives an empty Optional.
         */
        private Optional<String> resolveRedirectPath(Context ctx) {
            String refererQueryParam = ctx.getRequest().getQueryParams().get(HttpHeaderNames.REFERER.toString());
            if (refererQueryParam == null) {
                return Optional.ofNullable(ctx.getRequest().getHeaders().get(HttpHeaderNames.REFERER)).filter(this::isPublicAddressUrl);
            } else {
                return Optional.of(refererQueryParam).filter(r -> r.startsWith("/")).map(p -> publicAddress.get(p).toString());
            }
        }
    }

    @KeepName
    @KeepProperties
    static final class LoginRedirect implements Externalizable {
        public String path;

        /**
         * Externalizable needs a public no-argument constructor to rebuild the object from the
         * session store.
         */
        public LoginRedirect() {}

        LoginRedirect(String path) {
            this.path = path;
        }

        @Override
        public void writeExternal(ObjectOutput out) throws IOException {
            // writeUTF encodes in modified UTF-8 and fails for strings whose encoding exceeds
            // 65535 bytes.
            out.writeUTF(path);
        }

        @Override
        public void readExternal(ObjectInput in) throws IOException {
            path = in.readUTF();
        }
    }
}
