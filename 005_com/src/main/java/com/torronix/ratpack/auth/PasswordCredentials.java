/*
 * Holds a username and password pair that Jackson builds from the "username" and "password"
 * properties, with checks for missing parts, a default pair and one shared empty instance. The
 * missing-part checks, and matches, treat null and "" alike. equals and hashCode keep null and ""
 * apart.
 */
package com.torronix.ratpack.auth;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Strings;
import com.torronix.annotation.Value;

@Value
public class PasswordCredentials {
    public final static String DEFAULT_USERNAME = "admin";
    public final static String DEFAULT_PASSWORD = "gradle";

    /**
     * One shared instance with both parts null, so isBlank is true for it and every caller gets
     * this same object.
     */
    private static final PasswordCredentials EMPTY = new PasswordCredentials(null, null);

    private final String username;
    private final String password;

    public PasswordCredentials(@JsonProperty("username") String username, @JsonProperty("password") String password) {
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
        // True when either part is null or empty, so ("admin", "") counts as incomplete.
        return Strings.isNullOrEmpty(getUsername()) || Strings.isNullOrEmpty(getPassword());
    }

    @JsonIgnore
    public boolean isPartiallyBlank() {
        // True only when exactly one part is missing: ("admin", null) gives true, while (null, "")
        // gives false because both parts are blank.
        return Strings.isNullOrEmpty(getUsername()) != Strings.isNullOrEmpty(getPassword());
    }

    @JsonIgnore
    public boolean isBlank() {
        return Strings.isNullOrEmpty(getUsername()) && Strings.isNullOrEmpty(getPassword());
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) { return true; }
        if (!(object instanceof PasswordCredentials)) { return false;}

        PasswordCredentials that = (PasswordCredentials) object;

        return (username != null ? username.equals(that.username) : that.username == null) &&
            (password != null ? password.equals(that.password) : that.password == null);
    }

    /**
     * Unlike equals, this maps null to "" first, so (null, null) matches ("", "") while equals on
     * them returns false. The argument must not be null, since its getters are called.
     */
    public boolean matches(PasswordCredentials credentials) {
        return Strings.nullToEmpty(getUsername()).equals(Strings.nullToEmpty(credentials.getUsername())) &&
            Strings.nullToEmpty(getPassword()).equals(Strings.nullToEmpty(credentials.getPassword()));
    }

    @Override
    public int hashCode() {
        int result = username != null ? username.hashCode() : 0;
        result = 31 * result + (password != null ? password.hashCode() : 0);
        return result;
    }

    public boolean isDefault() {
        // Uses OR, so either default part is enough: ("admin", "secret") and ("bob", "gradle")
        // both count as default.
        return DEFAULT_USERNAME.equals(getUsername()) || DEFAULT_PASSWORD.equals(getPassword());
    }

    public static PasswordCredentials defaultCredentials() {
        return new PasswordCredentials(DEFAULT_USERNAME, DEFAULT_PASSWORD);
    }

    public static PasswordCredentials emptyCredentials() {
        return EMPTY;
    }
}
