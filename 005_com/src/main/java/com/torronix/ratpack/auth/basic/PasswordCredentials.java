/*
 * Immutable username and password pair whose constructor passes both strings through
 * StringValues.normalize, so the emptiness checks, equality, hashing and matching all work on the
 * normalized values. Jackson builds instances from the two constructor properties and leaves out
 * the three emptiness flags when writing. A shared empty instance and a factory for the built-in
 * default pair give callers fixed reference values.
 */
package com.torronix.ratpack.auth.basic;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.base.Strings;
import com.torronix.enterprise.java.strings.StringValues;
import com.torronix.nullability.NonNullApi;
import com.torronix.obfuscation.KeepNameAndProperties;

/**
 * Represents the plaintext credentials for a basic auth login
 */
@NonNullApi
@KeepNameAndProperties
public class PasswordCredentials implements UserCredentials {

    public static final String DEFAULT_USERNAME = "admin";
    public static final String DEFAULT_PASSWORD = "gradle";

    /**
     * Shared instance returned by empty(); both fields come from normalizing the empty string.
     */
    private static final PasswordCredentials EMPTY = new PasswordCredentials("", "");

    private final String username;
    private final String password;

    @JsonCreator
    public PasswordCredentials(String username, String password) {
        this.username = StringValues.normalize(username);
        this.password = StringValues.normalize(password);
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
        // True when either part is empty, so it covers both the partial and the fully empty cases
        // below.
        return username.isEmpty() || password.isEmpty();
    }

    @JsonIgnore
    public boolean isPartial() {
        // True only when exactly one part is empty: ("admin", "") gives true, while ("", "") and
        // ("admin", "x") give false.
        return username.isEmpty() != password.isEmpty();
    }

    @JsonIgnore
    public boolean isEmpty() {
        return username.isEmpty() && password.isEmpty();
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
        // Combines both field hashes with the 31 multiplier, so pairs that are equal by equals get
        // equal hashes.
        int result = username.hashCode();
        result = 31 * result + password.hashCode();
        return result;
    }

    public boolean isDefault() {
        // Uses OR, so ("admin", "secret") and ("bob", "gradle") both count as default, not just
        // the exact default pair.
        return getUsername().equals(DEFAULT_USERNAME) || password.equals(DEFAULT_PASSWORD);
    }

    public static PasswordCredentials createDefault() {
        return new PasswordCredentials(DEFAULT_USERNAME, DEFAULT_PASSWORD);
    }

    public static PasswordCredentials empty() {
        return EMPTY;
    }

    @Override
    public boolean matchesCredentials(PasswordCredentials other) {
        // Null values from the getters are read as empty strings, so null and "" match; both
        // comparisons are exact and case-sensitive.
        return Strings.nullToEmpty(getUsername()).equals(Strings.nullToEmpty(other.getUsername()))
            && Strings.nullToEmpty(getPassword()).equals(Strings.nullToEmpty(other.getPassword()));
    }
}
