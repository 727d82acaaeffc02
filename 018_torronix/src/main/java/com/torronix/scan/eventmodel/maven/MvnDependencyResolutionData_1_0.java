/*
 * Bundles four lists from dependency resolution: component identities, dependencies, components
 * and failure ids. Each is final and set once by the Jackson creator constructor, and toString
 * prints all four lists in full, so a large resolution yields a long string.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponentDependency_1_0;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponentIdentity_1_0;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponent_1_0;

import java.util.List;

@MavenVersion
@MavenExtensionVersion
public class MvnDependencyResolutionData_1_0 implements EventData {

    public final List<MvnComponentIdentity_1_0> identities;
    public final List<MvnComponentDependency_1_0> dependencies;
    public final List<MvnComponent_1_0> components;
    public final List<Long> failureIds;

    @JsonCreator
    public MvnDependencyResolutionData_1_0(
            List<MvnComponentIdentity_1_0> identities,
            List<MvnComponentDependency_1_0> dependencies,
            List<MvnComponent_1_0> components,
            List<Long> failureIds
    ) {
        // Each list is wrapped by Preconditions.immutableList with no separate checkNotNull,
        // unlike the required lists in the other events, which check for null first.
        this.identities = Preconditions.immutableList(identities);
        this.dependencies = Preconditions.immutableList(dependencies);
        this.components = Preconditions.immutableList(components);
        // failureIds holds boxed Long values, the same element type as the failure id list of the
        // build-finished event.
        this.failureIds = Preconditions.immutableList(failureIds);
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
