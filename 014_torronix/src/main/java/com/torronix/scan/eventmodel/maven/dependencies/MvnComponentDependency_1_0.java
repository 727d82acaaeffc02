/*
 * Describes one dependency with three optional Integer references, a primitive optional flag and
 * required scope and type strings; equality and hashing cover all six fields.
 */
package com.torronix.scan.eventmodel.maven.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenExtensionVersion(
        since = "1.4"
)
public class MvnComponentDependency_1_0 {
    /**
     * requested, to and attempted are boxed Integers, so each can be null, and the constructor
     * stores them unchecked.
     */
    public final Integer requested;
    public final Integer to;
    public final Integer attempted;
    public final boolean optional;
    public final String scope;
    public final String type;

    @JsonCreator
    public MvnComponentDependency_1_0(Integer requested, Integer to, Integer attempted, boolean optional, String scope, String type) {
        this.requested = requested;
        this.to = to;
        this.attempted = attempted;
        this.optional = optional;
        // Only scope and type go through checkNotNull; the other four arguments are stored as
        // passed.
        this.scope = Preconditions.checkNotNull(scope);
        this.type = Preconditions.checkNotNull(type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            MvnComponentDependency_1_0 that = (MvnComponentDependency_1_0)o;
            // The nullable Integers use Objects.equals, while scope and type call equals directly
            // and rely on the constructor's non-null checks; the primitive optional flag is
            // compared first with ==.
            return this.optional == that.optional && Objects.equals(this.requested, that.requested) && Objects.equals(this.to, that.to) && Objects.equals(this.attempted, that.attempted) && this.scope.equals(that.scope) && this.type.equals(that.type);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects always get equal hash
        // codes.
        return Objects.hash(this.requested, this.to, this.attempted, this.optional, this.scope, this.type);
    }

    @Override
    public String toString() {
        return "MvnComponentDependency_1_0{requested=" + this.requested + ", to=" + this.to + ", attempted=" + this.attempted + ", optional=" + this.optional + ", scope='" + this.scope + '\'' + ", type='" + this.type + '\'' + '}';
    }
}
