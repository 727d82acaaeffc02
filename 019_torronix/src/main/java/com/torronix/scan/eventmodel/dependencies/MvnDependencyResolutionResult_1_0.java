/*
 * Immutable result of a dependency resolution: a failure flag, the position of the root in the
 * component list, the components, optional repository ids, and an optional nested failure map.
 * That map is keyed first by a dependency integer, then by an identity integer, and holds a list
 * of integers for each pair. Jackson builds instances through the annotated constructor. equals
 * and hashCode cover all five fields, using null-tolerant comparison for the two optional ones.
 */
package com.torronix.scan.eventmodel.dependencies;

import com.torronix.enterprise.a.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.MavenExtensionVersion;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.Utils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

@MavenExtensionVersion
public class MvnDependencyResolutionResult_1_0 {

    public final boolean failed;

    /**
     * Index of the root component in {@link #components}
     */
    public final int root;

    public final List<Integer> components;

    @Nullable
    public final List<Long> repositories;

    @Nullable
    public final Map<Integer, Map<Integer, List<Integer>>> dependencyToIdentityToFailure;

    /**
     * The components list goes through a_2.a twice, first cast to Object, while the nullable
     * repositories list and failure map each go through a single a_2.a call.
     */
    @JsonCreator
    public MvnDependencyResolutionResult_1_0(boolean failed, int root, List<Integer> components, @Nullable @HashId List<Long> repositories, @Nullable Map<Integer, Map<Integer, List<Integer>>> dependencyToIdentityToFailure) {
        this.failed = failed;
        this.root = root;
        this.components = a_2.a(a_2.a((Object) components));
        this.repositories = a_2.a(repositories);
        this.dependencyToIdentityToFailure = a_2.a(dependencyToIdentityToFailure);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnDependencyResolutionResult_1_0 that = (MvnDependencyResolutionResult_1_0) o;

        return failed == that.failed &&
            root == that.root &&
            components.equals(that.components) &&
            Objects.equals(repositories, that.repositories) &&
            Objects.equals(dependencyToIdentityToFailure, that.dependencyToIdentityToFailure);
    }

    @Override
    public int hashCode() {
        return Objects.hash(failed, root, components, repositories, dependencyToIdentityToFailure);
    }

    @Override
    public String toString() {
        // The failure map is rendered through Utils.a instead of being concatenated directly like
        // the other fields.
        return "MvnDependencyResolutionResult_1_0{" +
            "failed=" + failed +
            ", root=" + root +
            ", components=" + components +
            ", repositories=" + repositories +
            ", dependencyToIdentityToFailure=" + Utils.a(dependencyToIdentityToFailure) +
            '}';
    }
}
