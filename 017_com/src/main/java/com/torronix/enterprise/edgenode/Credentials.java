/*
 * One allowed credential: exposes its username and tests submitted credentials against itself.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.http.auth.basic.PasswordCredentials;

public interface Credentials {
    String getUsername();

    boolean matches(PasswordCredentials other);
}
