/*
 * Immutable event record bundling dependency resolution data as four lists: component identities,
 * dependencies, components and failure ids. Each list passes through a_2.a in the constructor, and
 * the field keeps what that call returns. Jackson builds instances through the annotated
 * constructor, and toString prints each list with its own toString.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.b.a_2;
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
    public MvnDependencyResolutionData_1_0(List<MvnComponentIdentity_1_0> identities, List<MvnComponentDependency_1_0> dependencies, List<MvnComponent_1_0> components, List<Long> failureIds) {
        this.identities = a_2.a(identities);
        this.dependencies = a_2.a(dependencies);
        this.components = a_2.a(components);
        this.failureIds = a_2.a(failureIds);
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
