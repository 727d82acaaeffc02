package com.torronix.enterprise.buildcachenode;

/**
 * The token of a session the controller hands out at sign-in; it is sent back with each request.
 */
public final class SessionToken {

    public final String value;

    public SessionToken(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SessionToken && ((SessionToken) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "SessionToken";
    }
}
