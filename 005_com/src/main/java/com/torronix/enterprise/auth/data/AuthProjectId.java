/*
 * Project id for authentication that is either a concrete string or anonymous, modeled as an
 * Optional in which empty means anonymous. Equality and hashing go by that Optional, so every
 * anonymous instance equals ANONYMOUS.
 */
package com.torronix.enterprise.auth.data;

import com.torronix.obfuscation.Keep;

import java.util.Objects;
import java.util.Optional;

@Keep
public final class AuthProjectId {
    public static final AuthProjectId ANONYMOUS = new AuthProjectId(Optional.empty());

    private final Optional<String> id;

    /**
     * Private, so callers outside this class get an empty id only through ANONYMOUS or
     * ofMaybeAnonymous.
     */
    private AuthProjectId(Optional<String> id) {
        this.id = id;
    }

    public AuthProjectId(String id) {
        // Optional.of rejects null, so a null id throws NullPointerException instead of becoming
        // anonymous.
        this(Optional.of(id));
    }

    public boolean isAnonymous() {
        return id.isEmpty();
    }

    public Optional<String> id() {
        return id;
    }

    public static AuthProjectId ofMaybeAnonymous(Optional<String> idOrAnonymous) {
        // For example, Optional.of("p1") gives a new instance holding p1, while Optional.empty()
        // returns the shared ANONYMOUS.
        return idOrAnonymous.map(AuthProjectId::new).orElse(ANONYMOUS);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AuthProjectId id1 = (AuthProjectId) o;
        return Objects.equals(id, id1.id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "AuthProjectId{" +
               "id=" + id +
               '}';
    }
}
