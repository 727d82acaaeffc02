/*
 * Registers the OIDC routes on a Ratpack chain, but only when the feature is enabled. The callback
 * route goes to the LoginInitiator, and the login route decides where to send a logged-in user.
 * The logout route ends the session and sends the browser to the provider's logout URL. A
 * catch-all handler attaches a Principal to every later request. Return targets come from a
 * referer query parameter or header and are kept only when they point at this server's public
 * address, while session data carries the post-login target between the login route and the
 * completed login.
 */
package com.torronix.ratpack.auth.oidc;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import com.torronix.annotation.Internal;
import com.torronix.annotation.Surfaced;
import com.torronix.enterprise.app.auth.Principal;

import io.netty.handler.codec.http.HttpHeaderNames;

import java.net.URI;
import java.util.Optional;

import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.handling.Context;
import ratpack.http.HttpUrlBuilder;
import ratpack.server.PublicAddress;
import ratpack.session.Session;

@Singleton
public final class OidcAuthHandlers implements Action {

    private final OidcAuthFeature feature;
    private final PublicAddress publicAddress;
    private final LoginInitiator loginInitiator;
    private final LoginSessionManager loginSessionManager;
    private final PrincipalFactory principalFactory;

    @Inject
    OidcAuthHandlers(OidcAuthFeature feature, PublicAddress publicAddress, LoginInitiator loginInitiator, LoginSessionManager loginSessionManager, PrincipalFactory principalFactory) {
        this.feature = feature;
        this.publicAddress = publicAddress;
        this.loginInitiator = loginInitiator;
        this.loginSessionManager = loginSessionManager;
        this.principalFactory = principalFactory;
    }

    public void configure(Chain chain) {
        if (!feature.isEnabled()) {
            return;
        }

        OidcAuthFeature.OidcConfig config = feature.conf();

        chain
                .get(config.appAuthorizationCallbackPath.substring(1), loginInitiator::handleCallback)
                .get(config.appLoginPath.substring(1), ctx ->
                        ctx.get(Session.class).getData().then(sessionData -> {
                            // The stored target is read and removed at once, so it is used for one
                            // redirect only.
                            Optional<LoginRedirect> maybeLoginRedirect = sessionData.get(LoginRedirect.class);
                            sessionData.remove(LoginRedirect.class);

                            loginSessionManager.currentPrincipal(ctx).then(maybePrincipal -> {
                                if (maybePrincipal.isPresent()) {
                                    // With DefaultOidcLoginInitiator, a completed login redirects
                                    // back to this login URI. This branch then sends the user to
                                    // the target stored below, or else to the referer target, or
                                    // else to "/".
                                    ctx.redirect(maybeLoginRedirect.map(l -> l.path).orElseGet(() -> refererTarget(ctx).orElse("/")));
                                } else {
                                    // The target is saved before initiate, because the flow leaves
                                    // this request and only comes back here after the callback.
                                    sessionData.set(new LoginRedirect(refererTarget(ctx).orElse("/")));
                                    loginInitiator.initiate(ctx);
                                }
                            });
                        }))
                .get(config.appLogoutPath.substring(1), ctx -> {
                    loginSessionManager.logout(ctx).then(() -> {
                        String postLogoutPath = refererTarget(ctx)
                                .orElseGet(() -> publicAddress.get(config.appLogoutRedirectPath).toString());
                        // redirect_uri is the local referer target if there is one; otherwise it
                        // is the public address plus appLogoutRedirectPath, which is "/" by
                        // default.
                        URI logoutUrl = HttpUrlBuilder.base(config.logoutUrl).params("redirect_uri", postLogoutPath).build();
                        ctx.redirect(logoutUrl.toString());
                    });
                })
                .all(ctx -> {
                    // The Principal is added before ctx.next(), so every downstream handler can
                    // read one whether or not a user is logged in. When the session has no
                    // principal, the factory creates one.
                    if (feature.isEnabled()) {
                        loginSessionManager.currentPrincipal(ctx).then(maybePrincipal -> {
                            ctx.getRequest().add(Principal.class, maybePrincipal.orElseGet(principalFactory::create));
                            ctx.next();
                        });
                    } else {
                        ctx.getRequest().addLazy(Principal.class, principalFactory::create);
                        ctx.next();
                    }
                });
    }

    private Optional<String> refererTarget(Context ctx) {
        // The query parameter is named "referer", and when present it takes precedence over the
        // Referer header.
        String refererParam = ctx.getRequest().getQueryParams().get(HttpHeaderNames.REFERER.toString());
        if (refererParam == null) {
            return Optional.ofNullable(ctx.getRequest().getHeaders().get(HttpHeaderNames.REFERER))
                    .filter(this::isLocalUrl);
        } else {
            return Optional.of(refererParam)
                    .filter(p -> p.startsWith("/"))
                    .map(path -> publicAddress.get(path).toString());
        }
    }

    private boolean isLocalUrl(String url) {
        String base = publicAddress.get().toASCIIString();
        if (!url.startsWith(base)) {
            return false;
        }
        // A base that ends in "/" already fixes the host boundary, and a URL of equal length is
        // the base itself.
        if (base.endsWith("/") || url.length() == base.length()) {
            return true;
        }
        char next = url.charAt(base.length());
        return next == '/' || next == '?' || next == '#';
    }

    @Override
    public void execute(Object chain) throws Exception {
        // This lets the handlers be applied as a Ratpack Action; the argument must be a Chain, or
        // the cast fails.
        configure((Chain) chain);
    }

    /**
     * This class serves only as the session key and value for the post-login target.
     */
    @Internal
    @Surfaced
    private final static class LoginRedirect {

        public final String path;

        LoginRedirect(String path) {
            this.path = path;
        }
    }
}
