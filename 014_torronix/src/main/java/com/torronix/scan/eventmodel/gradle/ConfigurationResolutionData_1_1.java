/*
 * Extends the resolution data with a list of failure ids marked @HashId, which takes the place of
 * the failure map argument. The constructor passes null for failures to the superclass and stores
 * the ids itself.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;
import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.14", until = "1.15")
public class ConfigurationResolutionData_1_1 extends ConfigurationResolutionData_1_0 {

    public final List<Long> failureIds;

    @JsonCreator
    public ConfigurationResolutionData_1_1(
        @HashId Map<Long, ? extends ComponentIdentity> identities,
        @HashId Map<Long, ? extends Component_2_0> components,
        @HashId Map<Long, ? extends ComponentDependency_2_0> dependencies,
        @HashId List<Long> failureIds
    ) {
        super(identities, components, dependencies, null);
        // failureIds is normalized through Preconditions.defaultEmpty, the same helper the
        // superclass applies to its first three maps.
        this.failureIds = Preconditions.defaultEmpty(failureIds);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The superclass comparison covers the four maps. It runs only after the exact-class
        // check, so failureIds is compared last and only for objects of the same class.
        if (!super.equals(o)) {
            return false;
        }
        ConfigurationResolutionData_1_1 that = (ConfigurationResolutionData_1_1) o;
        return Objects.equals(failureIds, that.failureIds);
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash of the four maps with the list's hash. List hashing depends
        // on element order, so reordered ids usually change the result.
        return Objects.hash(super.hashCode(), failureIds);
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionData_1_1{" +
               "failureIds=" + failureIds +
               ", identities=" + Utils.summarize(identities) +
               ", components=" + Utils.summarize(components) +
               ", dependencies=" + Utils.summarize(dependencies) +
               ", failures=" + Utils.summarize(failures) +
               '}';
    }

}
