/*
 * Holds the name of a user who passed authentication; ANONYMOUS carries a null name.
 */
package com.torronix.enterprise.edgenode;

public final class AuthenticatedUser {

    public static final AuthenticatedUser ANONYMOUS = new AuthenticatedUser(null);

    @Nullable2
    public final String username;

    AuthenticatedUser(@Nullable2 String username) {
        this.username = username;
    }

}
