/*
 * Implements Auth for when browser login is off, checking every request as the anonymous user and
 * using AccessChecker directly. The project and resource handlers take the RequestProject that an
 * earlier handler put in the context, build a ProjectAuthResource from it, and insert a principal
 * handler into the chain. That handler either registers the principals on the request and passes
 * on, or answers not found. Login throws, logout does nothing and getUrls is empty, so AuthInfo
 * reports no links.
 */
package com.torronix.enterprise.auth.request;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.access.token.AccessToken;
import com.torronix.enterprise.auth.action.AuthAction;
import com.torronix.enterprise.auth.base.model.Principal;
import com.torronix.enterprise.auth.data.AuthProjectId;
import com.torronix.enterprise.auth.principal.UserPrincipal;
import com.torronix.enterprise.auth.project.RequestProject;
import com.torronix.enterprise.auth.resource.AuthResource;
import com.torronix.enterprise.auth.resource.NoAuthResource;
import com.torronix.enterprise.auth.resource.ProjectAuthResource;
import com.torronix.enterprise.buildcachenode.AccessChecker;
import com.torronix.enterprise.buildcachenode.AccessFlag;
import com.torronix.enterprise.buildcachenode.AnonymousUsers;
import com.torronix.enterprise.buildcachenode.AuthCheck;
import com.torronix.enterprise.buildcachenode.PrincipalProvider;

import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import ratpack.handling.Context;
import ratpack.handling.Handler;

@Singleton
final class BrowserDisabledAuth implements Auth {

    private final PrincipalProvider principalFactory;
    private final AccessChecker authorizer;

    @Inject
    BrowserDisabledAuth(
        PrincipalProvider principalFactory,
        AccessChecker authorizer
    ) {
        this.principalFactory = principalFactory;
        this.authorizer = authorizer;
    }

    @Override
    public Principal currentPrincipal() {
        return principalFactory.current();
    }

    @Override
    public Optional<UserPrincipal> maybeUserPrincipal() {
        // Always present, so callers never see an empty user principal here.
        return Optional.of(anonymousUser());
    }

    @Override
    public Optional<AccessToken> maybeAccessToken() {
        // No access token is ever offered in this mode.
        return Optional.empty();
    }

    @Override
    public Handler createHandler(Set<AuthCheck<?, ?, ?>> accessRequests, Consumer<? super AuthSpecConfigurer> config) {
        // Every generic check runs against the anonymous user, whatever credentials the request
        // carries.
        return createPrincipalHandler(anonymousUser(), accessRequests, config);
    }

    @Override
    public Handler createProjectHandler(
        Set<AuthAction<ProjectAuthResource, NoAuthResource>> accessRequests,
        Consumer<? super AuthSpecConfigurer> config
    ) {
        return (Context context) -> {
            // RequestProject must already be in the context, so a handler that registers it has to
            // come earlier in the chain; without it the request fails with IllegalStateException.
            Optional<RequestProject> requestProject = context.maybeGet(RequestProject.class);
            if (requestProject.isPresent()) {
                // The project identifier may be absent; it is passed on as an Optional rather than
                // rejected.
                ProjectAuthResource resource = new ProjectAuthResource(AuthProjectId.ofMaybeAnonymous(requestProject.get().projectIdentifier().toOptional()));
                // Each requested action becomes one AuthCheck on this project, and the handler
                // built from them is inserted to run next in this request.
                context.insert(
                    createHandler(
                        accessRequests.stream().map(accessRequest -> AuthCheck.of(accessRequest, resource)).collect(Collectors.toUnmodifiableSet()),
                        config
                    )
                );
            } else {
                throw new IllegalStateException("Request project identifier not found in request context");
            }
        };
    }

    @Override
    public <R2 extends AuthResource> Handler createResourceHandler(
        AuthAction<ProjectAuthResource, R2> action,
        R2 secondaryResource,
        Consumer<? super AuthSpecConfigurer> config
    ) {
        return (Context context) -> {
            Optional<RequestProject> requestProject = context.maybeGet(RequestProject.class);
            if (requestProject.isPresent()) {
                ProjectAuthResource resource = new ProjectAuthResource(AuthProjectId.ofMaybeAnonymous(requestProject.get().projectIdentifier().toOptional()));
                // Same project lookup as above, but a single action is checked against the project
                // and the secondary resource through createAccessHandler.
                context.insert(
                    createAccessHandler(
                        action,
                        resource,
                        secondaryResource,
                        config
                    )
                );
            } else {
                throw new IllegalStateException("Request project identifier not found in request context");
            }
        };
    }

    @Override
    public Handler createUserHandler(
        Optional<UserPrincipal> principal,
        Consumer<? super AuthSpecConfigurer> config
    ) {
        // User pages are never served in this mode; every request gets a not-found response.
        return Context::notFound;
    }

    @Override
    public <P extends com.torronix.enterprise.auth.principal.Principal> Handler createPrincipalHandler(P principal, Set<AuthCheck<?, ?, ?>> accessRequests, Consumer<? super AuthSpecConfigurer> config) {
        return (Context context) -> authorizer.checkAccess(principal, accessRequests)
            .then((AccessFlag p) -> {
                // An empty set of checks passes whatever flag AccessChecker returns; otherwise the
                // flag must be granted.
                if (p.isGranted() || accessRequests.isEmpty()) {
                    // The current principal from the factory is stored first, then the checked
                    // principal under its runtime type.
                    context.getRequest().add(principalFactory.current());
                    context.getRequest().add(principal);
                    // Also stored under the auth.principal.Principal interface, because
                    // add(principal) alone registers it only under its concrete class and lookups
                    // by the interface would miss it.
                    context.getRequest().add(com.torronix.enterprise.auth.principal.Principal.class, principal);
                    context.next();
                } else {
                    // A denied request gets not found instead of an authorization error.
                    context.notFound();
                }
            });
    }

    private static UserPrincipal anonymousUser() {
        return AnonymousUsers.anonymousUser();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void login(Context ctx) {
        // There is no login page to send the user to, so callers must check isEnabled or getUrls
        // first.
        throw new IllegalStateException("login is disabled");
    }

    @Override
    public void logout(Context ctx) {
    }

    @Override
    public Optional<LoginLinks> getUrls() {
        // Always empty, which makes AuthInfo.isLoggedIn false and its path getters throw.
        return Optional.empty();
    }

}
