/*
 * Captures one dependency-resolution result: a failed flag, an int root reference, a required list
 * of component references, an optional list of repository ids marked as hash ids, and an optional
 * nested map. All five fields take part in equals and hashCode. ToString hands the nested map to
 * Utils.a instead of concatenating it directly.
 */
package com.torronix.scan.eventmodel.maven.dependencies;

import com.torronix.enterprise.a.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

import java.util.List;
import java.util.Map;
import java.util.Objects;

@MavenExtensionVersion
public class MvnDependencyResolutionResult_1_0 {
    public final boolean failed;
    public final int root;
    public final List<Integer> components;
    @Nullable
    public final List<Long> repositories;
    @Nullable
    public final Map<Integer, Map<Integer, List<Integer>>> dependencyToIdentityToFailure;

    @JsonCreator
    public MvnDependencyResolutionResult_1_0(boolean failed, int root, List<Integer> components, @Nullable @HashId List<Long> repositories,
                                             @Nullable Map<Integer, Map<Integer, List<Integer>>> dependencyToIdentityToFailure) {
        this.failed = failed;
        this.root = root;
        // Components uses the nested form, with the Object cast selecting a different a_2.a
        // overload for the inner call. Equals then calls components.equals with no null check.
        this.components = a_2.a(a_2.a((Object) components));
        // The two nullable fields each go through a single a_2.a call and are compared with
        // Objects.equals, so a null matches only another null.
        this.repositories = a_2.a(repositories);
        this.dependencyToIdentityToFailure = a_2.a(dependencyToIdentityToFailure);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnDependencyResolutionResult_1_0 that = (MvnDependencyResolutionResult_1_0) o;
        return failed == that.failed &&
                root == that.root &&
                components.equals(that.components) &&
                Objects.equals(repositories, that.repositories) &&
                Objects.equals(dependencyToIdentityToFailure, that.dependencyToIdentityToFailure);
    }

    @Override
    public int hashCode() {
        // Objects.hash gives 0 for a null slot and follows the List and Map hashCode contracts for
        // the rest, in step with the fields equals compares.
        return Objects.hash(failed, root, components, repositories, dependencyToIdentityToFailure);
    }

    @Override
    public String toString() {
        return "MvnDependencyResolutionResult_1_0{" +
                "failed=" + failed +
                ", root=" + root +
                ", components=" + components +
                ", repositories=" + repositories +
                ", dependencyToIdentityToFailure=" + Utils.a(dependencyToIdentityToFailure) +
                '}';
    }
}
