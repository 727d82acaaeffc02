/*
 * Holds a username and password pair that Jackson can build from JSON, with helpers that classify
 * which parts are null or empty and that compare pairs. equals and hashCode treat null and empty
 * as different values, while a treats them as the same. isIncomplete, hasOneMissing and isBlank
 * all count null and empty alike.
 */
package com.torronix.ratpack.auth.impl;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.base.Strings;

@com.torronix.e.c
public class PasswordCredentials implements k {

    public static final String DEFAULT_USERNAME = "admin";
    public static final String DEFAULT_PASSWORD = "gradle";
    /**
     * Shared instance with both parts null, returned by empty(). Both isIncomplete and isBlank are
     * true for it.
     */
    private static final PasswordCredentials EMPTY = new PasswordCredentials(null, null);

    private final String username;
    private final String password;

    @JsonCreator
    public PasswordCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @JsonIgnore
    public boolean isIncomplete() {
        return Strings.isNullOrEmpty(getUsername()) || Strings.isNullOrEmpty(getPassword());
    }

    @JsonIgnore
    public boolean hasOneMissing() {
        // Comparing the two emptiness flags with != acts as an exclusive or. A username with an
        // empty password gives true; both empty or both set give false.
        return Strings.isNullOrEmpty(getUsername()) != Strings.isNullOrEmpty(getPassword());
    }

    @JsonIgnore
    public boolean isBlank() {
        return Strings.isNullOrEmpty(getUsername()) && Strings.isNullOrEmpty(getPassword());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PasswordCredentials)) {
            return false;
        }

        PasswordCredentials that = (PasswordCredentials) o;

        if (username != null ? !username.equals(that.username) : that.username != null) {
            return false;
        }
        return password != null ? password.equals(that.password) : that.password == null;
    }

    @Override
    public boolean a(PasswordCredentials other) {
        // Unlike equals, a null part matches an empty one here, so a pair of nulls counts as equal
        // to a pair of empty strings.
        return Strings.nullToEmpty(this.getUsername()).equals(Strings.nullToEmpty(other.getUsername()))
                && Strings.nullToEmpty(this.getPassword()).equals(Strings.nullToEmpty(other.getPassword()));
    }

    @Override
    public int hashCode() {
        int result = username != null ? username.hashCode() : 0;
        result = 31 * result + (password != null ? password.hashCode() : 0);
        return result;
    }

    public boolean usesDefaultCredentials() {
        // True when either part matches its default, not only when both do.
        return DEFAULT_USERNAME.equals(getUsername()) || DEFAULT_PASSWORD.equals(getPassword());
    }

    public static PasswordCredentials defaults() {
        return new PasswordCredentials(DEFAULT_USERNAME, DEFAULT_PASSWORD);
    }

    public static PasswordCredentials empty() {
        return EMPTY;
    }

}
