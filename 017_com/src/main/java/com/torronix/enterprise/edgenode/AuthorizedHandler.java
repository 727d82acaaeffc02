package com.torronix.enterprise.edgenode;

import com.google.common.base.Predicates;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.internalinfo.InternalInfoFeature;

import java.util.Set;
import java.util.function.Predicate;

import ratpack.handling.Context;
import ratpack.handling.Handler;

/**
 * A {@link Handler} implementation guarding the internal info routes.
 * <p>
 * Access to the internal information can be authorized via (any combination of):
 * <ul>
 *   <li>basic authentication, with configured credentials</li>
 *   <li>{@link Authorizer}s -- at least one has to pass</li>
 * </ul>
 * Without credentials and without authorizers, requests are answered with "not found".
 *
 * @see ImmutableInternalInfoConfig#getCredentials
 */
@Singleton
public final class AuthorizedHandler implements Handler {
  private final @MaybeNull Handler delegate;

  @Inject
  AuthorizedHandler(BasicAuthHandlerFactory authHandlerFactory, InternalInfoFeature feature, Set<Authorizer> authorizers) {
    var credentials = feature.conf().getCredentials();
    // With neither credentials nor authorizers, nothing can ever authorize a request, so the
    // routes are hidden instead of challenged.
    if (credentials.isEmpty() && authorizers.isEmpty()) {
      delegate = null;
    } else {
      // With no authorizers the predicate always fails, leaving basic authentication as the only
      // way in. Otherwise, any single authorizer accepting the request satisfies the predicate.
      var authorized = authorizers.isEmpty()
        ? Predicates.<Context>alwaysFalse()
        : (Predicate<Context>) (Context ctx) -> authorizers.stream().anyMatch(authorizer -> authorizer.isAuthorized(ctx));
      delegate = authHandlerFactory.create(feature.conf().getRealm(), credentials, authorized);
    }
  }

  @Override
  public void handle(Context ctx) throws Exception {
    // A 404 makes the disabled routes look the same as routes that do not exist.
    if (delegate == null) {
      ctx.notFound();
      return;
    }
    delegate.handle(ctx);
  }

  public boolean isEnabled() {
    return delegate != null;
  }
}
