package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The key a cache node signs in with; sessions, registrations and parent links are keyed by it.
 */
public record SessionKey(@JsonValue String value) {

    private static final SessionKey EMPTY = new SessionKey("");

    @JsonCreator
    public static SessionKey of(String value) {
        return new SessionKey(value);
    }

    public static SessionKey empty() {
        return EMPTY;
    }

    public boolean isEmpty() {
        return value.isEmpty();
    }

    @Override
    public String toString() {
        return value;
    }
}
