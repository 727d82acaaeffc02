/*
 * Version of the resolution record that refers to failures through a list of ids instead of
 * embedded exception trees. Its constructor always passes null for the parent's failures map, so
 * that field is null in every instance of this class and of the subclasses that chain through it.
 * equals and hashCode extend the parent's versions by adding failureIds.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.14", until = "1.15")
public class ConfigurationResolutionData_1_1 extends ConfigurationResolutionData_1_0 {

    /**
     * Unlike the three required maps, failureIds is wrapped without checkNotNull, and equals and
     * hashCode treat it as possibly null.
     */
    public final List<Long> failureIds;

    @JsonCreator
    public ConfigurationResolutionData_1_1(
        @HashId
        Map<Long, ? extends ComponentIdentity> identities,
        @HashId
        Map<Long, ? extends Component_2_0> components,
        @HashId
        Map<Long, ? extends ComponentDependency_2_0> dependencies,
        @HashId
        List<Long> failureIds
    ) {
        super(identities, components, dependencies, null);
        this.failureIds = ObjectSerializer.unmodifiableList(failureIds);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent equality compares the three maps and two null failures maps, and failureIds
        // then decides the result.
        if (!super.equals(o)) return false;

        ConfigurationResolutionData_1_1 that = (ConfigurationResolutionData_1_1) o;

        return failureIds != null ? failureIds.equals(that.failureIds) : that.failureIds == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // If super.hashCode() is h and failureIds is null, the result is 31 * h + 0 = 31 * h.
        result = 31 * result + (failureIds != null ? failureIds.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionData_1_1{"
            + "failureIds=" + failureIds
            + ", identities=" + Utils.formatMap(identities)
            + ", components=" + Utils.formatMap(components)
            + ", dependencies=" + Utils.formatMap(dependencies)
            + ", failures=" + Utils.formatMap(failures)
            + '}';
    }

}
