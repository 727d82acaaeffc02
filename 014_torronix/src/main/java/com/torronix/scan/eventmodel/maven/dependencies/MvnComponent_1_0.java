/*
 * Pairs a primitive int identity with a required list of Integer dependencies, and both equality
 * and hashing compare them by value.
 */
package com.torronix.scan.eventmodel.maven.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@MavenExtensionVersion(
        since = "1.4"
)
public class MvnComponent_1_0 {
    /**
     * A primitive int, so it is never null and equals compares it with ==.
     */
    public final int identity;
    public final List<Integer> dependencies;

    @JsonCreator
    public MvnComponent_1_0(int identity, List<Integer> dependencies) {
        this.identity = identity;
        // Only the list reference is checked for null; its elements are not checked.
        this.dependencies = Preconditions.checkNotNull(dependencies);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            MvnComponent_1_0 that = (MvnComponent_1_0)o;
            // List equality is element-wise and order-sensitive, so dependencies [1, 2] and [2, 1]
            // make two unequal components.
            return this.identity == that.identity && Objects.equals(this.dependencies, that.dependencies);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.identity, this.dependencies);
    }

    @Override
    public String toString() {
        return "MvnComponent_1_0{identity=" + this.identity + ", dependencies=" + this.dependencies + '}';
    }
}
