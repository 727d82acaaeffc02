package com.torronix.enterprise.edgenode;

import ratpack.handling.Context;

/**
 * Decides authorization beyond basic authentication, for current request.
 *
 * @see AuthorizedHandler
 */
public interface Authorizer {
  /**
   * Fixed authorizers that accept or reject every request, regardless of context.
   */
  Authorizer ALLOW_ALL = (Context ctx) -> true;
  Authorizer DENY_ALL = (Context ctx) -> false;

  boolean isAuthorized(Context ctx);
}
