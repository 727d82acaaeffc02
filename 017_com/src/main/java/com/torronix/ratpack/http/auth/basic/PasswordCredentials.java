/*
 * Holds an immutable username and password pair that can be created from JSON, with null inputs
 * turned into empty strings. Three predicates sort instances by which fields are empty. matches
 * compares both fields, and equals and hashCode also use both fields.
 */
package com.torronix.ratpack.http.auth.basic;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.base.Strings;
import com.torronix.enterprise.edgenode.Credentials;
import com.torronix.enterprise.edgenode.NonNullByDefault;
import com.torronix.obfuscation.KeepNameAndProperties;

@NonNullByDefault
@KeepNameAndProperties
public class PasswordCredentials implements Credentials {

    public static final String DEFAULT_USERNAME = "admin";
    public static final String DEFAULT_PASSWORD = "gradle";

    /**
     * Shared instance returned by empty(); both fields are empty strings.
     */
    private static final PasswordCredentials EMPTY = new PasswordCredentials("", "");

    private final String username;
    private final String password;

    @JsonCreator
    public PasswordCredentials(String username, String password) {
        // Turning null into empty lets every later isEmpty and equals call work without null
        // checks.
        this.username = Strings.nullToEmpty(username);
        this.password = Strings.nullToEmpty(password);
    }

    @Override
    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @JsonIgnore
    public boolean isPartialOrEmpty() {
        return username.isEmpty() || password.isEmpty();
    }

    @JsonIgnore
    public boolean isPartial() {
        // True when exactly one field is set; for example, username "x" with an empty password
        // gives false != true, so true.
        return username.isEmpty() != password.isEmpty();
    }

    @JsonIgnore
    public boolean isEmpty() {
        return username.isEmpty() && password.isEmpty();
    }

    @Override
    public boolean matches(PasswordCredentials credentials) {
        // An empty instance matches nothing, not even another empty one; otherwise both fields
        // must be equal.
        return !isEmpty() && Strings.nullToEmpty(getUsername()).equals(Strings.nullToEmpty(credentials.getUsername())) && Strings.nullToEmpty(getPassword()).equals(Strings.nullToEmpty(credentials.getPassword()));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PasswordCredentials that = (PasswordCredentials) o;

        if (!username.equals(that.username)) return false;
        return password.equals(that.password);
    }

    @Override
    public int hashCode() {
        int result = username.hashCode();
        // Standard 31-multiplier mix of the two field hashes, consistent with equals.
        result = 31 * result + password.hashCode();
        return result;
    }

    public boolean isDefaultCredentials() {
        // True when either field equals its default value, not only when both do.
        return getUsername().equals(DEFAULT_USERNAME) || password.equals(DEFAULT_PASSWORD);
    }

    public static PasswordCredentials defaultCredentials() {
        return new PasswordCredentials(DEFAULT_USERNAME, DEFAULT_PASSWORD);
    }

    public static PasswordCredentials empty() {
        return EMPTY;
    }
}
