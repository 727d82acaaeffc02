/*
 * Immutable value pairing an entitlement name with an optional expiry instant; the constructor is
 * private, so instances come only from the static factories. Equality and hashing use both fields.
 * The natural order sorts by name, then puts an entitlement without expiry before one with an
 * expiry, then by earlier expiry. compareTo returns 0 exactly when equals is true.
 */
package com.torronix.enterprise.license.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.base.Objects;
import com.torronix.obfuscation.Keep;

import java.time.Instant;
import java.util.Optional;

/*
 * A named entitlement, optionally with an expiry instant.
 */
@Keep
public final class Entitlement implements Comparable<Entitlement> {

    public final String name;
    public final Optional<Instant> expiresAt;

    private Entitlement(String name, Optional<Instant> expiresAt) {
        this.name = name;
        this.expiresAt = expiresAt;
    }

    public static Entitlement simple(String name) {
        return new Entitlement(name, Optional.empty());
    }

    public static Entitlement withExpiry(String name, Instant expiresAt) {
        return withExpiry(name, Optional.of(expiresAt));
    }

    /**
     * Passing Optional.empty() yields a value equal to simple(name).
     */
    public static Entitlement withExpiry(String name, Optional<Instant> maybeExpiresAt) {
        return new Entitlement(name, maybeExpiresAt);
    }

    public String name() {
        return name;
    }

    public Optional<Instant> expiresAt() {
        return expiresAt;
    }

    /**
     * JsonIgnore keeps this derived flag and isStructured out of the JSON form, leaving only name
     * and expiresAt.
     */
    @JsonIgnore
    public boolean isSimple() {
        return !expiresAt().isPresent();
    }

    @JsonIgnore
    public boolean isStructured() {
        return !isSimple();
    }

    /**
     * For a name "x" with no expiry this gives "x [no expiry]"; with an expiry, the Instant's own
     * toString is placed inside the brackets.
     */
    public String asString() {
        return name + " " +
                expiresAt().map(instant -> String.format("[expires at: %s]", instant))
                        .orElse("[no expiry]");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Entitlement that = (Entitlement) o;
        return Objects.equal(name, that.name) && Objects.equal(expiresAt, that.expiresAt);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name, expiresAt);
    }

    @Override
    public int compareTo(Entitlement o) {
        // The name decides first; only equal names reach the expiry comparison, where an absent
        // expiry sorts before any present one.
        int compareTo = name.compareTo(o.name);
        if (compareTo != 0) {
            return compareTo;
        } else {
            if (!expiresAt.isPresent()) {
                if (!o.expiresAt.isPresent()) {
                    return 0;
                } else {
                    return -1;
                }
            } else {
                if (!o.expiresAt.isPresent()) {
                    return 1;
                } else {
                    return expiresAt.get().compareTo(o.expiresAt.get());
                }
            }
        }
    }

    @Override
    public String toString() {
        return "Entitlement{" +
                "name='" + name + '\'' +
                ", expiresAt=" + expiresAt +
                '}';
    }
}
