/*
 * Guards the internal info routes as a singleton built once from the feature's credentials and the
 * injected authorizers. It either passes each request to an auth handler made by the factory or,
 * when there are neither credentials nor authorizers, answers not found. isEnabled reports which
 * of the two it chose.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Predicates;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.http.auth.basic.PasswordCredentials;
import com.torronix.ratpack.internalinfo.InternalInfoFeature;

import java.util.Set;
import java.util.function.Predicate;

import ratpack.handling.Context;
import ratpack.handling.Handler;

@Singleton
public final class InternalInfoAuthHandler implements Handler {
    @Nullable
    private final Handler handler;

    @Inject
    InternalInfoAuthHandler(AuthHandlers authHandlerFactory, InternalInfoFeature internalInfoFeature, Set<Authorizer> authorizers) {
        PasswordCredentials credentials = internalInfoFeature.conf().getCredentials();
        if (credentials.isEmpty() && authorizers.isEmpty()) {
            handler = null;
        } else {
            // A request passes this predicate if any injected Authorizer accepts it. With no
            // authorizers, the predicate rejects every request.
            Predicate<Context> authorizer = authorizers.isEmpty() ? Predicates.alwaysFalse() : context -> authorizers.stream().anyMatch(each -> each.isAuthorized(context));
            handler = authHandlerFactory.createAnonymousHandler(internalInfoFeature.conf().getRealm(), credentials, authorizer);
        }
    }

    @Override
    public void handle(Context ctx) throws Exception {
        if (handler == null) {
            ctx.notFound();
        } else {
            handler.handle(ctx);
        }
    }

    public boolean isEnabled() {
        return handler != null;
    }
}
