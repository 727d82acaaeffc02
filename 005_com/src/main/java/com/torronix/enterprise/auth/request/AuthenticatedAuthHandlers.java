/*
 * Decorates another AuthHandlers so that every handler it produces is combined with the
 * AUTHENTICATED declaration through chainWith. Login, logout, identity and principal lookups pass
 * straight to the delegate. Each overridden factory first asks the delegate for its handler and
 * then wraps that result. Defaults left unoverridden, such as resourcesHandler,
 * reverseResourceHandler and the one-argument projectActionHandler, reach accessHandler or the
 * three-argument projectActionHandler on this class, so they are wrapped as well.
 */
package com.torronix.enterprise.auth.request;

import com.torronix.enterprise.access.token.AccessToken;
import com.torronix.enterprise.auth.action.AuthAction;
import com.torronix.enterprise.auth.principal.Principal;
import com.torronix.enterprise.auth.principal.UserPrincipal;
import com.torronix.enterprise.auth.resource.AuthResource;
import com.torronix.enterprise.auth.resource.NoAuthResource;
import com.torronix.enterprise.auth.resource.ProjectAuthResource;
import com.torronix.enterprise.buildcachenode.AuthCheck;
import com.torronix.endpoint.auth.AuthDeclaration;

import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import ratpack.handling.Context;
import ratpack.handling.Handler;

final class AuthenticatedAuthHandlers implements AuthHandlers {
    private final AuthHandlers delegate;

    /**
     * The delegate is stored without a null check and is dereferenced on every call, so it must be
     * non-null.
     */
    AuthenticatedAuthHandlers(AuthHandlers delegate) {
        this.delegate = delegate;
    }

    @Override public Handler handler(Consumer<? super AuthSpecConfigurer> config) {
        // Calling delegate.handler keeps the delegate's own routing for this overload. The
        // wrapping is applied once, here, around whatever the delegate returns.
        return AuthDeclaration.AUTHENTICATED.chainWith(delegate.handler(config));
    }

    @Override public Handler defaultHandler() {
        return AuthDeclaration.AUTHENTICATED.chainWith(delegate.defaultHandler());
    }

    @Override public Handler principalHandler(Optional<UserPrincipal> principal, Consumer<? super AuthSpecConfigurer> config) {
        // principalHandler and defaultAccessHandler are wrapped with AUTHENTICATED like the other
        // produced handlers.
        return AuthDeclaration.AUTHENTICATED.chainWith(delegate.principalHandler(principal, config));
    }

    @Override public Handler defaultAccessHandler(Consumer<? super AuthSpecConfigurer> config) {
        return AuthDeclaration.AUTHENTICATED.chainWith(delegate.defaultAccessHandler(config));
    }

    @Override public <P extends Principal> Handler principalAccessHandler(P principal, Set<AuthCheck<?, ?, ?>> accessRequests, Consumer<? super AuthSpecConfigurer> config) {
        return AuthDeclaration.AUTHENTICATED.chainWith(delegate.principalAccessHandler(principal, accessRequests, config));
    }

    @Override public Handler accessHandler(Set<AuthCheck<?, ?, ?>> accessRequests, Consumer<? super AuthSpecConfigurer> config) {
        return AuthDeclaration.AUTHENTICATED.chainWith(delegate.accessHandler(accessRequests, config));
    }

    @Override public Handler accessHandler(Set<AuthCheck<?, ?, ?>> accessRequests) {
        // delegate.accessHandler(accessRequests) runs the delegate's own one-argument overload,
        // not this class's, so AUTHENTICATED is added a single time.
        return AuthDeclaration.AUTHENTICATED.chainWith(delegate.accessHandler(accessRequests));
    }

    @Override public Handler projectAccessHandler(Set<AuthAction<ProjectAuthResource, NoAuthResource>> accessRequests, Consumer<? super AuthSpecConfigurer> config) {
        return AuthDeclaration.AUTHENTICATED.chainWith(delegate.projectAccessHandler(accessRequests, config));
    }

    @Override public <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Handler resourceHandler(A action, R resource, Consumer<? super AuthSpecConfigurer> config) {
        return AuthDeclaration.AUTHENTICATED.chainWith(delegate.resourceHandler(action, resource, config));
    }

    @Override public <R2 extends AuthResource> Handler projectActionHandler(AuthAction<ProjectAuthResource, R2> action, R2 secondaryResource, Consumer<? super AuthSpecConfigurer> config) {
        return AuthDeclaration.AUTHENTICATED.chainWith(delegate.projectActionHandler(action, secondaryResource, config));
    }

    @Override public <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Handler resourceHandler(A action, R resource) {
        // As with accessHandler, the two-argument form is forwarded to the delegate's overload and
        // wrapped once here.
        return AuthDeclaration.AUTHENTICATED.chainWith(delegate.resourceHandler(action, resource));
    }

    @Override public boolean isEnabled() {
        // Members that produce no handler forward unchanged, and the AUTHENTICATED wrapping does
        // not apply to them.
        return delegate.isEnabled();
    }

    @Override public void login(Context ctx) {
        delegate.login(ctx);
    }

    @Override public void logout(Context ctx) {
        delegate.logout(ctx);
    }

    @Override public Optional<Identity> currentIdentity() {
        return delegate.currentIdentity();
    }

    /**
     * This is fully qualified because this Principal type differs from the imported
     * auth.principal.Principal used by principalAccessHandler.
     */
    @Override public com.torronix.enterprise.auth.base.model.Principal getPrincipal() {
        return delegate.getPrincipal();
    }

    @Override public Optional<UserPrincipal> getUserPrincipal() {
        return delegate.getUserPrincipal();
    }

    @Override public Optional<AccessToken> getAccessToken() {
        return delegate.getAccessToken();
    }
}
