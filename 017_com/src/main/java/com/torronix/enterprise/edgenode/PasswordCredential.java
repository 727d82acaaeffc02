/*
 * Pairs a username with a salted password hash and tests submitted plain credentials against it. A
 * match needs the exact username and a successful hash check of the submitted password, and
 * equality and hashing use both fields. It also reports whether it is empty and whether it counts
 * as privileged.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Strings;
import com.torronix.enterprise.buildcachenode.SaltedHash;
import com.torronix.ratpack.http.auth.basic.PasswordCredentials;

import java.util.Objects;

public class PasswordCredential implements Credentials {
    private final String username;
    private final SaltedHash<?> password;

    public PasswordCredential(String username, SaltedHash<?> password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public String getUsername() {
        return username;
    }

    public SaltedHash<?> getPassword() {
        return password;
    }

    @Override
    public boolean matches(PasswordCredentials other) {
        // The case-sensitive username comparison runs first, so the password hash is checked only
        // for the matching user.
        return other.getUsername().equals(username) && this.password.matches(other.getPassword());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PasswordCredential that = (PasswordCredential) o;
        return username.equals(that.username) &&
            password.equals(that.password);
    }

    @Override
    public int hashCode() {
        return Objects.hash(username, password);
    }

    public boolean isEmpty() {
        // Empty needs both a null or empty username and no hash; either one alone leaves it
        // non-empty.
        return Strings.isNullOrEmpty(username) && password == null;
    }

    boolean isPrivileged() {
        // Privileged when the username is exactly "admin" or the stored hash matches one fixed
        // literal password; a null hash counts as not matching.
        return isAdmin() || hasGradlePassword();
    }

    private boolean isAdmin() {
        return "admin".equals(username);
    }

    private boolean hasGradlePassword() {
        return this.password != null && password.matches("gradle");
    }
}
