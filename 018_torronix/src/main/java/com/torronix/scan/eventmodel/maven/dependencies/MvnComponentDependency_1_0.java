/*
 * Describes one dependency entry: three nullable Integer references, a boolean, and scope and type
 * strings. All six fields are compared and hashed. The Integer fields are compared with
 * Objects.equals. Scope and type pass through a_2.a together with their field names, and are later
 * compared with plain equals.
 */
package com.torronix.scan.eventmodel.maven.dependencies;

import com.torronix.enterprise.a.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

import java.util.Objects;

@MavenExtensionVersion
public class MvnComponentDependency_1_0 {
    /**
     * A null here is distinct from every number, including 0. In equals, null matches only another
     * null.
     */
    @Nullable
    public final Integer requested;
    @Nullable
    public final Integer to;
    @Nullable
    public final Integer attempted;
    @SuppressWarnings("WeakerAccess")
    public final boolean optional;
    @SuppressWarnings("WeakerAccess")
    public final String scope;
    @SuppressWarnings("WeakerAccess")
    public final String type;

    @JsonCreator
    public MvnComponentDependency_1_0(@Nullable Integer requested, @Nullable Integer to, @Nullable Integer attempted,
                                      boolean optional, String scope, String type) {
        this.requested = requested;
        this.to = to;
        this.attempted = attempted;
        this.optional = optional;
        // Equals calls scope.equals and type.equals with no null check, so these two fields must
        // be non-null once they are stored.
        this.scope = a_2.a(scope, "scope");
        this.type = a_2.a(type, "type");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnComponentDependency_1_0 that = (MvnComponentDependency_1_0) o;
        // Objects.equals treats two nulls as equal and a null against a number as unequal. The
        // boolean and both strings must match exactly.
        return optional == that.optional &&
                Objects.equals(requested, that.requested) &&
                Objects.equals(to, that.to) &&
                Objects.equals(attempted, that.attempted) &&
                scope.equals(that.scope) &&
                type.equals(that.type);
    }

    @Override
    public int hashCode() {
        // Objects.hash hashes the six values in this order, gives 0 for a null slot and boxes the
        // boolean. It covers the same fields that equals compares.
        return Objects.hash(requested, to, attempted, optional, scope, type);
    }

    @Override
    public String toString() {
        return "MvnComponentDependency_1_0{" +
                "requested=" + requested +
                ", to=" + to +
                ", attempted=" + attempted +
                ", optional=" + optional +
                ", scope='" + scope + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
