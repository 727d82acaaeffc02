/*
 * Implements Auth for browser login, handing each authorization to AuthorizationHandlers and
 * reading the current principal and token from the request's registry through a per-request
 * Provider. Each handler factory builds an AuthorizationRequest: a function that turns an access
 * token or a principal into credential info, and, for project checks, a function that resolves the
 * request's project for the principal and builds the AuthChecks. Login, logout and the login links
 * depend on EnterpriseBrowserAuthFeature being enabled, and its conf() is read when each call
 * runs.
 */
package com.torronix.enterprise.auth.request;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.torronix.enterprise.access.token.AccessToken;
import com.torronix.enterprise.auth.action.AuthAction;
import com.torronix.enterprise.auth.base.model.Principal;
import com.torronix.enterprise.auth.config.EnterpriseBrowserAuthFeature;
import com.torronix.enterprise.auth.data.AuthProjectId;
import com.torronix.enterprise.auth.principal.UserPrincipal;
import com.torronix.enterprise.auth.project.ProjectRequestHandlers;
import com.torronix.enterprise.auth.project.ProjectResolver;
import com.torronix.enterprise.auth.resource.AuthResource;
import com.torronix.enterprise.auth.resource.NoAuthResource;
import com.torronix.enterprise.auth.resource.ProjectAuthResource;
import com.torronix.enterprise.buildcachenode.AnonymousUsers;
import com.torronix.enterprise.buildcachenode.AuthCheck;
import com.torronix.enterprise.buildcachenode.Bound;
import com.torronix.enterprise.buildcachenode.PrincipalProvider;

import io.netty.handler.codec.http.HttpHeaderNames;

import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.http.Request;
import ratpack.server.PublicAddress;

@Bound
final class BrowserEnabledAuth implements Auth {

    private final Provider<Request> requestProvider;
    private final PrincipalProvider principalFactory;
    private final EnterpriseBrowserAuthFeature browserFeature;
    private final AuthorizationHandlers authorizationHandlerFactory;
    private final PublicAddress publicAddress;
    private final ProjectResolver projectAuthenticator;
    private final ProjectRequestHandlers requestProjectExtractor;

    @Inject
    BrowserEnabledAuth(
        Provider<Request> requestProvider,
        PrincipalProvider principalFactory,
        EnterpriseBrowserAuthFeature browserFeature,
        AuthorizationHandlers authorizationHandlerFactory,
        PublicAddress publicAddress,
        ProjectResolver projectAuthenticator,
        ProjectRequestHandlers requestProjectExtractor
    ) {
        this.requestProvider = requestProvider;
        this.principalFactory = principalFactory;
        this.browserFeature = browserFeature;
        this.authorizationHandlerFactory = authorizationHandlerFactory;
        this.publicAddress = publicAddress;
        this.projectAuthenticator = projectAuthenticator;
        this.requestProjectExtractor = requestProjectExtractor;
    }

    @Override
    public Principal currentPrincipal() {
        // Prefers a Principal that an earlier handler stored on this request and falls back to the
        // factory's current principal; it must run within a request because the Provider supplies
        // the current Request.
        return requestProvider.get().maybeGet(Principal.class).orElseGet(principalFactory::current);
    }

    @Override
    public Optional<UserPrincipal> maybeUserPrincipal() {
        // First looks for an entry stored as UserPrincipal, then for one stored under the general
        // principal interface, keeping it only when it is really a UserPrincipal.
        return requestProvider.get()
            .maybeGet(UserPrincipal.class)
            .or(() -> requestProvider.get()
                .maybeGet(com.torronix.enterprise.auth.principal.Principal.class)
                .flatMap(principal -> {
                    if (principal instanceof UserPrincipal) {
                        return Optional.of((UserPrincipal) principal);
                    }
                    return Optional.empty();
                }));
    }

    @Override
    public Optional<AccessToken> maybeAccessToken() {
        return requestProvider.get().maybeGet(AccessToken.class);
    }

    @Override
    public Handler createUserHandler(Optional<UserPrincipal> principal, Consumer<? super AuthSpecConfigurer> config) {
        // An empty Optional is authorized as the anonymous user, not rejected.
        return authorizationHandlerFactory.authorizeUser(
            principal.orElseGet(AnonymousUsers::anonymousUser),
            config
        );
    }

    @Override
    public <P extends com.torronix.enterprise.auth.principal.Principal> Handler createPrincipalHandler(
        P principal,
        Set<AuthCheck<?, ?, ?>> accessRequests,
        Consumer<? super AuthSpecConfigurer> config
    ) {
        // The resolver ignores the context and the credential and always yields the principal
        // given here.
        return authorizationHandlerFactory.authorizeRequest(
            new AuthorizationHandlers.AuthorizationRequest((context, user) -> principal, accessRequests),
            config
        );
    }

    @Override
    public Handler createHandler(
        Set<AuthCheck<?, ?, ?>> accessRequests,
        Consumer<? super AuthSpecConfigurer> config
    ) {
        return authorizationHandlerFactory.authorizeRequest(
            new AuthorizationHandlers.AuthorizationRequest((context, accessToken) -> CredentialInfoFactory
                .toAccessTokenCredentialInfo(accessToken), accessRequests),
            config
        );
    }

    @Override
    public Handler createProjectHandler(
        Set<AuthAction<ProjectAuthResource, NoAuthResource>> accessRequests,
        Consumer<? super AuthSpecConfigurer> config
    ) {
        return authorizationHandlerFactory.authorizeRequest(
            new AuthorizationHandlers.AuthorizationRequest(
                (context, accessToken) -> CredentialInfoFactory.toAccessTokenCredentialInfo(accessToken),
                (context, principal) -> projectAuthenticator
                    .resolveForPrincipal(requestProjectExtractor.getRequestProject(context), principal)
                    .map(identifier ->
                        accessRequests.stream()
                            .map(action -> AuthCheck.of(action, new ProjectAuthResource(AuthProjectId.ofMaybeAnonymous(identifier.toOptional()))))
                            .collect(Collectors.toUnmodifiableSet())
                    )
            ),
            config
        );
    }

    @Override
    public <R2 extends AuthResource> Handler createResourceHandler(
        AuthAction<ProjectAuthResource, R2> action,
        R2 secondaryResource,
        Consumer<? super AuthSpecConfigurer> config
    ) {
        return authorizationHandlerFactory.authorizeRequest(
            new AuthorizationHandlers.AuthorizationRequest(
                (context, accessToken) -> CredentialInfoFactory.toAccessTokenCredentialInfo(accessToken),
                (context, principal) -> projectAuthenticator
                    .resolveForPrincipal(requestProjectExtractor.getRequestProject(context), principal)
                    .map(identifier ->
                        Set.of(AuthCheck.ofSecondary(action, new ProjectAuthResource(AuthProjectId.ofMaybeAnonymous(identifier.toOptional())), secondaryResource))
                    )
            ),
            config
        );
    }

    @Override
    public boolean isEnabled() {
        // Reflects the feature flag, so Auth users can tell whether the login and logout calls
        // will act.
        return browserFeature.isEnabled();
    }

    @Override
    public void login(Context ctx) {
        if (browserFeature.isEnabled()) {
            // Redirects to the login path on the server's public address and adds a query
            // parameter named after the Referer header holding the current URI; for a request to
            // /cache/x, that parameter carries /cache/x, which the login page can use to return.
            ctx.redirect(
                publicAddress.builder()
                    .path(browserFeature.conf()
                        .orElseThrow()
                        .loginPath())
                    .params(
                        HttpHeaderNames.REFERER.toString(),
                        ctx.getRequest().getUri()
                    )
                    .build()
            );
        } else {
            throw new IllegalStateException("Browser authentication is disabled");
        }
    }

    @Override
    public void logout(Context ctx) {
        if (browserFeature.isEnabled()) {
            // The cookie is expired with path "/", since a browser only replaces a cookie whose
            // name and path both match the one it holds.
            ctx.getResponse()
                .expireCookie(browserFeature.conf().orElseThrow().cookieName())
                .setPath("/");
        }
    }

    @Override
    public Optional<LoginLinks> getUrls() {
        if (browserFeature.isEnabled()) {
            return Optional.of(
                new LoginLinks() {

                    @Override
                    public String logoutPath() {
                        return browserFeature.conf().orElseThrow().logoutPath();
                    }

                    @Override
                    public String loginPath() {
                        return browserFeature.conf().orElseThrow().loginPath();
                    }

                }
            );
        } else {
            // Empty when disabled, which AuthInfo reports as not logged in.
            return Optional.empty();
        }
    }

}
