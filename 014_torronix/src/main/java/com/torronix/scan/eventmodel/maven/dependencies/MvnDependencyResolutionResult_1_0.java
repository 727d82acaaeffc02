/*
 * Records one dependency resolution: whether it failed, an int root, a required list of
 * components, a list of Long repositories marked @HashId, and a nested map keyed by dependency and
 * then identity down to a list of failures. Equality and hashing cover all five fields, and
 * toString passes the nested map to Utils.formatMap.
 */
package com.torronix.scan.eventmodel.maven.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;
import java.util.Objects;

@MavenExtensionVersion(
        since = "1.4"
)
public class MvnDependencyResolutionResult_1_0 {
    public final boolean failed;
    public final int root;
    public final List<Integer> components;
    public final List<Long> repositories;
    /**
     * Two Integer key levels lead to a List<Integer>; the constructor checks only the outer map
     * for null, not the inner maps or lists.
     */
    public final Map<Integer, Map<Integer, List<Integer>>> dependencyToIdentityToFailure;

    @JsonCreator
    public MvnDependencyResolutionResult_1_0(boolean failed, int root, List<Integer> components, @HashId List<Long> repositories, Map<Integer, Map<Integer, List<Integer>>> dependencyToIdentityToFailure) {
        this.failed = failed;
        this.root = root;
        this.components = Preconditions.checkNotNull(components);
        // repositories may be absent, hence compared null-safely in equals
        this.repositories = Preconditions.checkNoNullElements(repositories);
        this.dependencyToIdentityToFailure = Preconditions.checkNotNull(dependencyToIdentityToFailure);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            MvnDependencyResolutionResult_1_0 that = (MvnDependencyResolutionResult_1_0)o;
            // The primitive fields failed and root are compared first, so most differing results
            // return before the list and map comparisons; components can call equals directly
            // because the constructor requires it to be non-null.
            return this.failed == that.failed && this.root == that.root && this.components.equals(that.components) && Objects.equals(this.repositories, that.repositories) && Objects.equals(this.dependencyToIdentityToFailure, that.dependencyToIdentityToFailure);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes failed and root, and a null repositories list adds 0 to the combined
        // hash.
        return Objects.hash(this.failed, this.root, this.components, this.repositories, this.dependencyToIdentityToFailure);
    }

    @Override
    public String toString() {
        return "MvnDependencyResolutionResult_1_0{failed=" + this.failed + ", root=" + this.root + ", components=" + this.components + ", repositories=" + this.repositories + ", dependencyToIdentityToFailure=" + Utils.formatMap(this.dependencyToIdentityToFailure) + '}';
    }
}
