/*
 * Builds Ratpack handlers that authenticate a request and check its access before passing it on
 * with context.next(). authorize tries HTTP Basic credentials, then a bearer access key, then a
 * browser login session, and otherwise falls back to the current principal. Whichever path applies
 * stores the resolved principal in the request registry and asks the access checker about the
 * request's access requests. authorizeUser instead compares the login session's principal with one
 * expected user. Denials end in a challenge header, a login redirect or an error status, chosen
 * from a per-handler AuthSpec that callers fill through AuthSpecConfigurer.
 */
package com.torronix.enterprise.auth.request;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.torronix.enterprise.access.token.AccessToken;
import com.torronix.enterprise.auth.config.EnterpriseAuthFeature;
import com.torronix.enterprise.auth.config.EnterpriseBrowserAuthFeature;
import com.torronix.enterprise.auth.credentialinfo.CredentialInfo;
import com.torronix.enterprise.auth.credentialinfo.UnlimitedCredentialInfo;
import com.torronix.enterprise.auth.key.AuthenticationResult;
import com.torronix.enterprise.auth.key.Authenticator2;
import com.torronix.enterprise.auth.principal.Principal;
import com.torronix.enterprise.auth.principal.UserPrincipal;
import com.torronix.enterprise.auth.request.BrowserAuth.AuthSpecConfigurer;
import com.torronix.enterprise.buildcachenode.AccessChecker;
import com.torronix.enterprise.buildcachenode.AccessRequest;
import com.torronix.enterprise.buildcachenode.BasicAuth;
import com.torronix.enterprise.buildcachenode.BearerAuth;
import com.torronix.enterprise.buildcachenode.Bound;
import com.torronix.enterprise.buildcachenode.EnumErrors;
import com.torronix.enterprise.buildcachenode.HeaderUtils;
import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.enterprise.buildcachenode.PrincipalProvider;
import com.torronix.enterprise.buildcachenode.Profiler2;
import com.torronix.enterprise.buildcachenode.RemoteAddressDeterminer;
import com.torronix.ratpack.http.auth.basic.PasswordCredentials;

import io.netty.handler.codec.http.HttpHeaderNames;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;

import ratpack.exec.Promise;
import ratpack.func.Block;
import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.http.Status;
import ratpack.server.PublicAddress;
import ratpack.util.Exceptions;

/**
 * Utilities for enforcing access to build cache requests
 */
@Bound
final class AuthorizationHandlers {
    private final PrincipalProvider principalFactory;
    private final Profiler2 profiler;
    private final Authenticator2 accessCredentialAuthenticator;
    private final EnterpriseAuthFeature feature;
    private final EnterpriseBrowserAuthFeature browserFeature;
    private final UsernamePasswordAuthenticator usernamePasswordAuthManager;
    private final AccessChecker authorizer;
    /**
     * Obtained through a Provider because a login initiator is only needed when
     * handleBrowserSession has to start a browser login.
     */
    private final Provider<LoginInitiator> loginInitiator;
    private final LoginSessionManager loginSessionManager;
    private final RemoteAddressDeterminer remoteAddressDeterminer;
    private final PublicAddress publicAddress;

    @Inject
    AuthorizationHandlers(
        EnterpriseAuthFeature feature,
        EnterpriseBrowserAuthFeature browserFeature,
        UsernamePasswordAuthenticator usernamePasswordAuthManager,
        AccessChecker authorizer,
        Provider<LoginInitiator> loginInitiator,
        LoginSessionManager loginSessionManager,
        Authenticator2 accessCredentialAuthenticator,
        PrincipalProvider principalFactory,
        RemoteAddressDeterminer remoteAddressDeterminer,
        Profiler2 profiler,
        PublicAddress publicAddress
    ) {
        this.feature = feature;
        this.browserFeature = browserFeature;
        this.usernamePasswordAuthManager = usernamePasswordAuthManager;
        this.authorizer = authorizer;
        this.loginInitiator = loginInitiator;
        this.loginSessionManager = loginSessionManager;
        this.principalFactory = principalFactory;
        this.profiler = profiler;
        this.accessCredentialAuthenticator = accessCredentialAuthenticator;
        this.remoteAddressDeterminer = remoteAddressDeterminer;
        this.publicAddress = publicAddress;
    }

    /**
     * True for GET requests lacking the header tested by hasAuthorizationHeader; only such
     * requests may be sent to start a login.
     */
    private static boolean isUnauthenticatedGet(Context ctx) {
        return ctx.getRequest().getMethod().isGet() && !hasAuthorizationHeader(ctx);
    }

    /**
     * Tests for HeaderUtils.AJAX_REQUEST_HEADER, not the Authorization header;
     * handleBrowserSession uses it to tell script-initiated requests from page loads.
     */
    private static boolean hasAuthorizationHeader(Context ctx) {
        return ctx.getRequest().getHeaders().contains(HeaderUtils.AJAX_REQUEST_HEADER);
    }

    /**
     * Authenticate for specific access request(s),
     * build a specified principal and put it into the request registry to be used for the rest of the operation.
     * If not authenticated, fail [401,403,404].
     */
    Handler authorize(AuthorizationRequest<? extends Principal> authorizationRequest, Consumer<? super AuthSpecConfigurer> config) {
        // Checked when the handler is created, not per request, so building such a handler with
        // the feature off throws immediately.
        if (!feature.isEnabled()) {
            throw new IllegalStateException("Keycloak-based auth not enabled");
        }

        // The spec is filled once here and then only read by every request this handler serves.
        var spec = new AuthSpec();
        config.accept(spec);

        return context -> {
            // Each try method returns true once it has taken over the response, possibly
            // asynchronously, so later steps must not run; false means that method does not apply
            // to this request.
            if (tryBasicAuth(context, authorizationRequest, spec)) {
                return;
            }

            if (tryBearerAuth(context, authorizationRequest, spec)) {
                return;
            }

            // tryLoginRedirect claims every request whenever browser auth is on and redirects were
            // not disabled, so the fallback below runs only when one of those is off.
            if (tryLoginRedirect(context, authorizationRequest, spec)) {
                return;
            }

            // Fallback: authorize the principal reported by PrincipalProvider with no access token
            // or credential info; a denial goes to handleUnauthenticated, which picks a challenge,
            // a redirect or a status.
            var principal = principalFactory.current();
            authorizeRequest(
                context,
                principal,
                Optional.empty(),
                Optional.empty(),
                authorizationRequest,
                () -> handleUnauthenticated(context, spec, true, principal)
            );
        };
    }

    /**
     * Check the current login session against the given user principal.
     * If not authenticated, fail [401,403,404].
     */
    Handler authorizeUser(UserPrincipal principal, Consumer<? super AuthSpecConfigurer> config) {
        if (!feature.isEnabled()) {
            throw new IllegalStateException("Keycloak-based auth not enabled");
        }

        // Asking for the principal whose id equals this fixed literal means any logged-in user is
        // accepted.
        var anonymous = principal.userId().equals("anonymous-1c82-4176-9316-f29d61d7657f");
        var spec = new AuthSpec();
        config.accept(spec);

        // Passes only when the session is not anonymous and, unless the anonymous id was
        // requested, its userId matches; e.g. expected user "u1" with a session of "u2" fails,
        // while the anonymous id with a session of "u2" proceeds.
        return context -> loginSessionManager.currentPrincipal(context).then(sessionPrincipal -> {
            // proceed only with a non-anonymous session, and only if we're asking for anonymous
            // or the session belongs to the given user
            if (sessionPrincipal.isAnonymous() || (!anonymous && !sessionPrincipal.userId.equals(principal.userId()))) {
                // when asking for anonymous, challenge for credentials if configured to
                if (anonymous && challengeIfRequired(context, spec)) {
                    return;
                }

                // An anonymous session with no possible challenge, or a session of another user,
                // gets the spec's failure status, 404 unless onFailure changed it.
                context.clientError(spec.failureStatus.getCode());
                return;
            }

            context.next();
        });
    }

    private <P extends Principal> boolean tryLoginRedirect(
        Context ctx,
        AuthorizationRequest<P> authorizationRequest,
        AuthSpec spec
    ) {
        // Without the browser feature or with redirects disabled, authorize falls through to
        // authorizing the current principal.
        if (!browserFeature.isEnabled() || !spec.redirectOnFailure) {
            return false;
        }

        // Authorizes the session's principal, or the PrincipalProvider fallback when there is no
        // session; a denial goes through handleUnauthenticated, which may start a login.
        loginSessionManager.currentPrincipal(ctx).then(principal -> authorizeRequest(
            ctx,
            principal,
            Optional.empty(),
            Optional.empty(),
            authorizationRequest,
            () -> handleUnauthenticated(ctx, spec, true, principal)
        ));
        return true;
    }

    private <P extends Principal> boolean tryBasicAuth(
        Context ctx,
        AuthorizationRequest<P> authorizationRequest,
        AuthSpec spec
    ) {
        // BASIC enters the set only through withRealm, so spec.realm is set whenever this path
        // continues.
        if (!spec.allowedMethods.contains(AuthMethod.BASIC)) {
            return false;
        }

        var result = BasicAuth.resolveAuth(ctx);
        // No Basic credentials on the request: let bearer or session auth try instead.
        if (result instanceof BasicAuth.Result.Anonymous) {
            return false;
        }
        // Malformed credentials end here with 400 and are not offered to the other methods.
        if (result instanceof BasicAuth.Result.Malformed) {
            ctx.clientError(Status.BAD_REQUEST.getCode());
        } else if (result instanceof BasicAuth.Result.Authenticated) {
            var credentials = ((BasicAuth.Result.Authenticated) result).credentials;
            authenticateWithPassword(ctx, credentials, authorizationRequest, spec);
        } else {
            // Stops any BasicAuth.Result subtype not handled above from passing silently.
            throw EnumErrors.unexpectedType(result.getClass());
        }
        return true;
    }

    private <P extends Principal> boolean tryBearerAuth(
        Context ctx,
        AuthorizationRequest<P> authorizationRequest,
        AuthSpec spec
    ) {
        // Bearer auth needs both the BEARER method, added by withFormat, and an enabled access-key
        // authenticator.
        if (!spec.allowedMethods.contains(AuthMethod.BEARER) || !accessCredentialAuthenticator.isEnabled()) {
            return false;
        }

        var credential = BearerAuth.getBearerToken(ctx);
        // Without a bearer token the request falls through to session-based auth.
        if (credential.isPresent()) {
            authenticateAccessKey(ctx, credential.get(), authorizationRequest, spec);
            return true;
        }
        return false;
    }

    private <P extends Principal> void authenticateWithPassword(
        Context ctx,
        PasswordCredentials credentials,
        AuthorizationRequest<P> authorizationRequest,
        AuthSpec spec
    ) {
        // Success authorizes with the returned access token and unlimited credential info, and a
        // denial then yields the failure status; any other result sends a Basic challenge for the
        // spec's realm.
        usernamePasswordAuthManager.authenticate(credentials).then(result -> {
            if (result instanceof AuthenticationResult.SuccessResult success) {
                authorizeRequestOrFail(
                    ctx,
                    success.getPrincipal(),
                    success.accessToken(),
                    Optional.of(new UnlimitedCredentialInfo()),
                    authorizationRequest,
                    spec
                );
            } else {
                BasicAuth.sendChallenge(ctx, Objects.requireNonNull(spec.realm));
            }
        });
    }

    private <P extends Principal> void authenticateAccessKey(
        Context ctx,
        String credential,
        AuthorizationRequest<P> authorizationRequest,
        AuthSpec spec
    ) {
        // withFormat both stores the format and allows BEARER, so the format that enabled this
        // path turns the token string into bytes.
        var credentialBytes = Objects.requireNonNull(spec.format).parse(credential);
        // The authentication call is recorded under the profiler name AuthenticateAccessKey and
        // receives the remote address determined for this request.
        profiler.profile(
            "AuthenticateAccessKey",
            accessCredentialAuthenticator.authenticate(credentialBytes, remoteAddressDeterminer.determine(ctx))
        ).then(result -> {
            if (result instanceof AuthenticationResult.SuccessResult success) {
                authorizeRequestOrFail(
                    ctx,
                    success.getPrincipal(),
                    success.accessToken(),
                    CredentialInfoFactory.toCredentialInfo(success),
                    authorizationRequest,
                    spec
                );
            } else {
                // Invalid offline token, revoked and expired failures use the response-level
                // challenge overload; every other failure, including results that are not a
                // FailureResult, uses the context-level one.
                var challengeMethods = Set.of(
                    AuthenticationResult.FailureResult.FailureReason.INVALID_OFFLINE_TOKEN,
                    AuthenticationResult.FailureResult.FailureReason.REVOKED,
                    AuthenticationResult.FailureResult.FailureReason.EXPIRED
                );

                if (result instanceof AuthenticationResult.FailureResult failure && challengeMethods.contains(failure.getReason())) {
                    BearerAuth.sendChallenge(ctx.getResponse(), spec.realm);
                } else {
                    BearerAuth.sendChallenge(ctx, spec.realm);
                }
            }
        });
    }

    /**
     * On credential-based paths a denial becomes the configured failure status directly, with no
     * challenge or redirect.
     */
    private <P extends Principal> void authorizeRequestOrFail(
        Context ctx,
        com.torronix.enterprise.auth.base.model.Principal principal,
        Optional<AccessToken> accessToken,
        Optional<CredentialInfo> credentialInfo,
        AuthorizationRequest<P> authorizationRequest,
        AuthSpec spec
    ) {
        authorizeRequest(
            ctx,
            principal,
            accessToken,
            credentialInfo,
            authorizationRequest,
            () -> ctx.clientError(spec.failureStatus.getCode())
        );
    }

    private <P extends Principal> void authorizeRequest(
        Context ctx,
        com.torronix.enterprise.auth.base.model.Principal principal,
        Optional<AccessToken> accessToken,
        Optional<CredentialInfo> credentialInfo,
        AuthorizationRequest<P> authorizationRequest,
        Block onFailure
    ) {
        // The base principal, the optional access token and the derived principal go into the
        // request registry before the access check, so later handlers can read them after next();
        // the derived one is registered under its own type and as Principal.
        ctx.getRequest().add(com.torronix.enterprise.auth.base.model.Principal.class, principal);
        accessToken.ifPresent(at -> ctx.getRequest().add(AccessToken.class, at));
        var spp = authorizationRequest.createPrincipal(ctx, new AuthorizationRequest.Authentication(principal, credentialInfo));
        ctx.getRequest().add(spp);
        ctx.getRequest().add(Principal.class, spp);
        authorizationRequest.accessRequestsFor().apply(ctx, spp).then(accessRequests -> {
            // An empty set of access requests needs no check and always proceeds.
            if (accessRequests.isEmpty()) {
                ctx.next();
                return;
            }

            // checkAccess yields a flag; false runs onFailure, with any checked exception rethrown
            // unchecked by Exceptions.uncheck.
            authorizer.checkAccess(spp, accessRequests).then(expiringFlag -> {
                if (expiringFlag.flag()) {
                    ctx.next();
                } else {
                    Exceptions.uncheck(onFailure);
                }
            });
        });
    }

    private boolean challengeIfRequired(Context ctx, AuthSpec spec) {
        // A challenge needs requireAuthenticated and a realm; otherwise the caller moves on to
        // redirect or status handling.
        if (!spec.requireAuthenticated || spec.realm == null) {
            return false;
        }

        // Bearer wins when it is allowed and enabled; Basic is challenged only otherwise, and
        // false means neither method could be challenged.
        if (spec.allowedMethods.contains(AuthMethod.BEARER) && accessCredentialAuthenticator.isEnabled()) {
            BearerAuth.sendChallenge(ctx, spec.realm);
            return true;
        } else if (spec.allowedMethods.contains(AuthMethod.BASIC)) {
            BasicAuth.sendChallenge(ctx, spec.realm);
            return true;
        }
        return false;
    }

    private void handleUnauthenticated(Context ctx, AuthSpec spec, boolean isRequestAnonymous, com.torronix.enterprise.auth.base.model.Principal sessionOrAnonymous) {
        // Order matters: a challenge first, then browser-session handling, then a plain status.
        if (challengeIfRequired(ctx, spec)) {
            return;
        }

        // Both callers here pass true for isRequestAnonymous, so when no redirect applies the
        // status is 404 if redirects were requested but the browser feature is off, and 401 if
        // redirects were disabled.
        if (browserFeature.isEnabled() && spec.redirectOnFailure) {
            handleBrowserSession(ctx, sessionOrAnonymous, spec);
            return;
        }

        // Without a browser redirect: 404 if redirects were requested,
        // 401 for anonymous requests, otherwise the configured failure status.
        ctx.getResponse()
            .status(
                spec.redirectOnFailure
                    ? Status.NOT_FOUND.getCode()
                    : isRequestAnonymous
                        ? Status.UNAUTHORIZED.getCode()
                        : spec.failureStatus.getCode()
            )
            .send();
    }

    private void handleBrowserSession(Context ctx, com.torronix.enterprise.auth.base.model.Principal sessionPrincipal, AuthSpec spec) {
        boolean anonymous = sessionPrincipal.isAnonymous();

        // if there's no session and we're invoked for a GET, redirect to begin a login
        if (anonymous && !spec.allowAnonymous && isUnauthenticatedGet(ctx)) {
            // An anonymous session, anonymous access not allowed and a GET without the Ajax
            // header: the login initiator takes over the response.
            loginInitiator.get().handle(ctx);
        } else if (anonymous && hasAuthorizationHeader(ctx)) {
            // if there's no session and the request was initiated by Ajax,
            // the client deals with the 401 status, therefore no redirect.

            // Add a 'WWW-Authenticate: Session realm=...,loginUrl=...' header
            // which the client may or may not act upon.
            addLoginRedirectHeader(ctx);
            ctx.getResponse().status(Status.UNAUTHORIZED.getCode()).send();
        } else if (sessionPrincipal.isSystemUser()) {
            // system users are redirected to the configured location
            ctx.redirect(browserFeature.conf().orElseThrow().redirectUrl());
        } else {
            // Remaining cases get the failure status, e.g. an anonymous POST without the Ajax
            // header, or an anonymous GET when allowAnonymous is set.
            ctx.clientError(spec.failureStatus.getCode());
        }
    }

    private void addLoginRedirectHeader(Context ctx) {
        // The login URL comes from the browser feature's configuration, read below with
        // orElseThrow, so the header is only added when that feature is on.
        if (!browserFeature.isEnabled()) {
            return;
        }

        // Only a Referer starting with the server's public address is kept, with that prefix
        // removed; e.g. the public address followed by "cache/x" becomes the referer parameter
        // "cache/x", and any other Referer is dropped.
        var maybeReferer = Optional.ofNullable(ctx.getRequest().getHeaders().get(HttpHeaderNames.REFERER))
            .filter(it -> it.startsWith(publicAddress.get().toASCIIString()))
            .map(it -> StringUtils.removeStart(it, publicAddress.get().toASCIIString()));

        var loginUrlBuilder = publicAddress.builder().path(browserFeature.conf().orElseThrow().loginPath());
        maybeReferer.ifPresent(referer -> loginUrlBuilder.params("referer", referer));

        // Sent as "Session realm=<public authority>, loginUrl=<login URL>", the login URL carrying
        // the referer parameter when one was kept.
        ctx.header(
            HttpHeaderNames.WWW_AUTHENTICATE,
            "Session realm=%s, loginUrl=%s".formatted(publicAddress.get().getAuthority(), loginUrlBuilder.build())
        );
    }

    enum AuthMethod {
        BASIC,
        BEARER
    }

    /**
     * Per-handler settings with defaults of no allowed methods, failure status 404, redirects on,
     * anonymous not allowed and no challenge; withFormat adds BEARER and withRealm adds BASIC.
     */
    protected static final class AuthSpec implements AuthSpecConfigurer {
        final Set<AuthMethod> allowedMethods = EnumSet.noneOf(AuthMethod.class);
        boolean requireAuthenticated;
        @Nullable2
        private Format format;
        @Nullable2
        String realm;
        Status failureStatus = Status.NOT_FOUND;
        boolean allowAnonymous;
        boolean redirectOnFailure = true;

        @Override
        public AuthSpecConfigurer withFormat(Format format) {
            this.format = format;
            this.allowedMethods.add(AuthMethod.BEARER);
            return this;
        }

        @Override
        public AuthSpecConfigurer withRealm(String realm) {
            this.allowedMethods.add(AuthMethod.BASIC);
            this.realm = realm;
            return this;
        }

        @Override
        public AuthSpecConfigurer requireAuthenticated() {
            this.requireAuthenticated = true;
            return this;
        }

        @Override
        public AuthSpecConfigurer onFailure(Status status) {
            this.failureStatus = status;
            return this;
        }

        @Override
        public AuthSpecConfigurer allowAnonymous() {
            this.allowAnonymous = true;
            return this;
        }

        @Override
        public AuthSpecConfigurer disableRedirect() {
            this.redirectOnFailure = false;
            return this;
        }
    }

    /**
     * Pairs a factory that derives the handler-specific principal from the authentication with a
     * function that gives the access requests to check for that principal.
     */
    record AuthorizationRequest<P extends Principal>(
        BiFunction<Context, Authentication, P> principalFactory,
        BiFunction<Context, P, Promise<Set<AccessRequest<?, ?, ?>>>> accessRequestsFor
    ) {
        AuthorizationRequest(
            BiFunction<Context, Authentication, P> principalFactory,
            Set<AccessRequest<?, ?, ?>> accessRequests
        ) {
            // A fixed set of access requests is wrapped in an already-resolved promise, ignoring
            // the context and the principal.
            this(principalFactory, (context, principal) -> Promise.value(accessRequests));
        }

        record Authentication(com.torronix.enterprise.auth.base.model.Principal principal, Optional<CredentialInfo> credentialInfo) {}

        P createPrincipal(Context ctx, Authentication principal) {
            return principalFactory.apply(ctx, principal);
        }
    }
}
