package com.torronix.enterprise.edgenode;

import java.util.Optional;

import ratpack.exec.Promise;

public interface TokenAuthenticator {

  /**
   * Grants the default permission for every user and header, including an absent header.
   */
  TokenAuthenticator PERMISSIVE = (userName, headerValue) -> Promise.value(AccessPermission.DEFAULT);

  /**
   * Authenticates a token.
   * @return promise of the resulting {@link AccessPermission}
   */
  Promise<AccessPermission> authenticateToken(String userName, Optional<String> headerValue);
}
