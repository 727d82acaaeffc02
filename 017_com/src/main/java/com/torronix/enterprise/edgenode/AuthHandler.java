/*
 * Ratpack handler that turns the Authorization header into a principal of type P, or into a
 * rejection. Basic credentials go to the asynchronous authenticator, and a missing, empty or
 * non-Basic header goes to the anonymous function. A malformed Basic value ends with 400. On
 * success the principal is added to the request registry and the chain continues. On failure the
 * challenge predicate picks between a 401 Basic challenge and a 404.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.http.auth.basic.PasswordCredentials;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.http.Status;

final class AuthHandler<P> implements Handler {

    private final String realm;
    private final PasswordAuthenticator<P> authenticator;
    private final Predicate<? super Context> challengePredicate;
    private final Function<? super Context, ? extends Optional<P>> anonymousAuthenticator;

    AuthHandler(String realm, PasswordAuthenticator<P> authenticator, Predicate<? super Context> challengePredicate, Function<? super Context, ? extends Optional<P>> anonymousAuthenticator) {
        this.realm = realm;
        this.authenticator = authenticator;
        this.challengePredicate = challengePredicate;
        this.anonymousAuthenticator = anonymousAuthenticator;
    }

    @Override
    public void handle(Context ctx) throws Exception {
        BasicAuth.AuthResult result = BasicAuth.resolveAuth(ctx);

        // AuthResult is not a sealed type, so the pattern switch needs a default; any subtype
        // other than the three handled ends in an exception.
        switch (result) {
            case BasicAuth.AuthResult.Invalid invalid ->
                ctx.clientError(Status.BAD_REQUEST.getCode());
            case BasicAuth.AuthResult.WithCredentials credentials ->
                authenticateCredentials(ctx, credentials.credentials);
            case BasicAuth.AuthResult.Anonymous anonymous ->
                handleAnonymous(ctx);
            default ->
                throw UnhandledSwitchValueException.of(result.getClass());
        }
    }

    private void handleAnonymous(Context ctx) {
        Optional<P> anon = anonymousAuthenticator.apply(ctx);
        if (anon.isPresent()) {
            onAuthenticated(ctx, anon.get());
        } else {
            challenge(ctx);
        }
    }

    /**
     * When the predicate is false the response is a plain 404 with no WWW-Authenticate header.
     */
    private void challenge(Context ctx) {
        if (challengePredicate.test(ctx)) {
            BasicAuth.challenge(ctx, realm);
        } else {
            ctx.notFound();
        }
    }

    /**
     * The decision is made in the promise callback, so handle returns before the outcome is known;
     * an empty result is treated the same as a rejected anonymous request.
     */
    private void authenticateCredentials(Context ctx, PasswordCredentials credentials) {
        authenticator.authenticate(credentials).then(authenticated -> {
            if (authenticated.isPresent()) {
                onAuthenticated(ctx, authenticated.get());
            } else {
                challenge(ctx);
            }
        });
    }

    /**
     * Later handlers can look up the principal by its type P from the request registry.
     */
    private void onAuthenticated(Context ctx, P authenticated) {
        ctx.getRequest().add(authenticated);
        ctx.next();
    }

}
