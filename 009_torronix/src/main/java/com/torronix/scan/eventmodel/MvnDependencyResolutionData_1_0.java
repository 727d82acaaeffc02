/*
 * Carries the results of a dependency resolution as four lists: component identities, dependencies
 * between components, the components themselves and failure ids as longs. The public final fields
 * are filled only through the Jackson constructor, and toString prints each list with the list's
 * own toString.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.dependencies.MvnComponentDependency_1_0;
import com.torronix.scan.eventmodel.dependencies.MvnComponentIdentity_1_0;
import com.torronix.scan.eventmodel.dependencies.MvnComponent_1_0;

import java.util.List;

import static com.torronix.scan.eventmodel.Preconditions.checkNonNullValues;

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
            List<Long> failureIds) {
        // Each list is handed to checkNonNullValues and the field keeps what that call returns. No
        // checkNotNull wraps these calls, unlike the maps in MvnExceptionData_1_0.
        this.identities = checkNonNullValues(identities);
        this.dependencies = checkNonNullValues(dependencies);
        this.components = checkNonNullValues(components);
        this.failureIds = checkNonNullValues(failureIds);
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
