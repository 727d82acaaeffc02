/*
 * Identifies a session by a UUID, equal and hashed by that UUID alone.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

import java.util.Objects;
import java.util.UUID;

public final class SessionId {
    private final UUID id;

    /**
     * An instance made here has a null id, and its equals, hashCode and toString throw
     * NullPointerException.
     */
    private SessionId() {
        this.id = null;
    }

    private SessionId(UUID id) {
        this.id = Objects.requireNonNull(id, "id");
    }

    public static SessionId of(UUID id) {
        return new SessionId(id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SessionId && id.equals(((SessionId) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
