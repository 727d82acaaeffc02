/*
 * Replaces the failures map of the 1_0 shape with a list of failure ids. The constructor passes
 * null as failures to the parent and keeps failureIds in its own field, checked only by
 * checkNoNullElements. equals and hashCode add that list on top of the parent's comparison.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;

import static com.torronix.enterprise.util.Preconditions.checkNoNullElements;

@GradleVersion
@PluginVersion
public class ConfigurationResolutionData_1_1 extends com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_1_0 {

    public final List<Long> failureIds;

    @JsonCreator
    public ConfigurationResolutionData_1_1(
        @HashId Map<Long, ? extends ComponentIdentity> identities,
        @HashId Map<Long, ? extends Component_2_0> components,
        @HashId Map<Long, ? extends ComponentDependency_2_0> dependencies,
        @HashId List<Long> failureIds
    ) {
        // The parent receives null for failures, so this constructor never supplies failure trees;
        // identities, components and dependencies still go through the parent's null checks.
        super(identities, components, dependencies, null);
        this.failureIds = checkNoNullElements(failureIds);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ConfigurationResolutionData_1_1 that = (ConfigurationResolutionData_1_1) o;

        // The parent's equals has already matched the class and the four maps; this null-tolerant
        // check covers failureIds, which skipped requireNonNull.
        return failureIds != null ? failureIds.equals(that.failureIds) : that.failureIds == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null failureIds adds 0 to the running hash.
        result = 31 * result + (failureIds != null ? failureIds.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionData_1_1{" +
            "failureIds=" + failureIds +
            ", identities=" + Utils.formatMap(identities) +
            ", components=" + Utils.formatMap(components) +
            ", dependencies=" + Utils.formatMap(dependencies) +
            ", failures=" + Utils.formatMap(failures) +
            '}';
    }
}
