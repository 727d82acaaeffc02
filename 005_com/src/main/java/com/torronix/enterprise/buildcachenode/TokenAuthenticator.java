/*
 * Turns an auth type and an optional token into an AccessPermission that resolves asynchronously
 * as a Promise.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Optional;

import ratpack.exec.Promise;

public interface TokenAuthenticator {

  /** Grants the default permission to every token. */
  TokenAuthenticator ALLOW_ALL = (authType, authToken) -> Promise.value(AccessPermission.DEFAULT);

  Promise<AccessPermission> authenticateToken(String authType, Optional<String> anAuthToken);
}
