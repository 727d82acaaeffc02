/*
 * Groups four lists of dependency resolution data into one immutable event value: component
 * identities, dependencies, components and numeric failure ids. Each list passes through
 * checkNoNullElements on construction. Equality, hashing and printing treat all four lists
 * together.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponentDependency_1_0;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponentIdentity_1_0;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponent_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.4")
public class MvnDependencyResolutionData_1_0 implements EventData {
    public final List<MvnComponentIdentity_1_0> identities;
    public final List<MvnComponentDependency_1_0> dependencies;
    public final List<MvnComponent_1_0> components;
    /**
     * Failure ids are boxed Long values. Nothing here ties them to entries in the other three
     * lists.
     */
    public final List<Long> failureIds;

    @JsonCreator
    public MvnDependencyResolutionData_1_0(List<MvnComponentIdentity_1_0> identities, List<MvnComponentDependency_1_0> dependencies, List<MvnComponent_1_0> components, List<Long> failureIds) {
        // Each list goes through checkNoNullElements, and the returned reference is what the field
        // keeps.
        this.identities = Preconditions.checkNoNullElements(identities);
        this.dependencies = Preconditions.checkNoNullElements(dependencies);
        this.components = Preconditions.checkNoNullElements(components);
        this.failureIds = Preconditions.checkNoNullElements(failureIds);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnDependencyResolutionData_1_0 that = (MvnDependencyResolutionData_1_0) o;
        // List equality is order-sensitive, so the same elements in a different order make two
        // instances unequal. Element comparison relies on the equals of the dependencies package
        // types.
        return Objects.equals(identities, that.identities) &&
                Objects.equals(dependencies, that.dependencies) &&
                Objects.equals(components, that.components) &&
                Objects.equals(failureIds, that.failureIds);
    }

    @Override
    public int hashCode() {
        // Hashes the four lists in the same order equals compares them.
        return Objects.hash(identities, dependencies, components, failureIds);
    }

    @Override
    public String toString() {
        return "MvnDependencyResolutionData_1_0{" +
                "identities=" + identities +
                ", dependencies=" + dependencies +
                ", components=" + components +
                ", failureIds=" + failureIds +
                '}';
    }
}
