/*
 * Checks a username and password asynchronously, resolving to the principal on success or to empty
 * on rejection.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.http.auth.basic.PasswordCredentials;

import java.util.Optional;

import ratpack.exec.Promise;

public interface PasswordAuthenticator<P> {

    Promise<Optional<P>> authenticate(PasswordCredentials credentials);

}
