package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.http.auth.basic.PasswordCredentials;

import ratpack.exec.Promise;

/**
 * Strategy for mapping username/password to access levels
 */
public interface UserPassAuthenticator {

    /** Authenticator that returns {@link AccessLevel#NONE} for all inputs. */
    UserPassAuthenticator NONE_AUTHENTICATOR = (creds) -> Promise.value(AccessLevel.NONE);

    /**
     * Maps username/password to an {@link AccessLevel}
     *
     * @param credentials username/password.
     * @return access level granted to these credentials.
     */
    Promise<AccessLevel> authenticateUsernamePassword(PasswordCredentials credentials);
}
