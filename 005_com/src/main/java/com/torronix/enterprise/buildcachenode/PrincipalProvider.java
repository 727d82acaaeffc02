/*
 * Produces a Principal either asynchronously from an access token or directly from defaults.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.auth.principal.Principal;

import ratpack.exec.Promise;

public interface PrincipalProvider {

    Promise<Principal> resolve(AccessToken accessToken);

    Principal current();

}
