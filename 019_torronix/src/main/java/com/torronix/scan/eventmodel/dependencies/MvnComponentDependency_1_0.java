/*
 * Immutable value describing one dependency edge: optional integer references for the requested,
 * resolved-to and attempted targets, an optional flag, and scope and type strings. Jackson builds
 * instances through the annotated constructor. equals, hashCode and toString all cover the same
 * six fields, so two instances compare equal exactly when every field matches.
 */
package com.torronix.scan.eventmodel.dependencies;

import com.torronix.enterprise.a.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.MavenExtensionVersion;
import com.torronix.scan.eventmodel.Nullable;

import java.util.Objects;

@MavenExtensionVersion
public class MvnComponentDependency_1_0 {

    @Nullable
    public final Integer requested;

    @Nullable
    public final Integer to;

    @Nullable
    public final Integer attempted;

    public final boolean optional;

    public final String scope;

    public final String type;

    /**
     * The nullable Integer parameters are stored as given, while scope and type each pass through
     * a_2.a together with their field name before being stored.
     */
    @JsonCreator
    public MvnComponentDependency_1_0(@Nullable Integer requested, @Nullable Integer to, @Nullable Integer attempted, boolean optional, String scope, String type) {
        this.requested = requested;
        this.to = to;
        this.attempted = attempted;
        this.optional = optional;
        this.scope = a_2.a(scope, "scope");
        this.type = a_2.a(type, "type");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MvnComponentDependency_1_0 that = (MvnComponentDependency_1_0) o;
        // The three Integer fields go through Objects.equals because they may be null, while scope
        // and type are dereferenced directly and so must be non-null on this instance.
        return optional == that.optional &&
            Objects.equals(requested, that.requested) &&
            Objects.equals(to, that.to) &&
            Objects.equals(attempted, that.attempted) &&
            scope.equals(that.scope) &&
            type.equals(that.type);
    }

    @Override
    public int hashCode() {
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
