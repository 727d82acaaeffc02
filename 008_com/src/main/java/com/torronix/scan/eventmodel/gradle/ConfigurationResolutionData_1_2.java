/*
 * Narrows the component map to Component_2_1 while keeping every field and behaviour of
 * ConfigurationResolutionData_1_1. It inherits equals and hashCode, and because they check
 * getClass(), an instance of this class never equals a ConfigurationResolutionData_1_1 with the
 * same contents.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.16", until = "2.3")
public class ConfigurationResolutionData_1_2 extends ConfigurationResolutionData_1_1 {

    /**
     * The super call compiles only because Component_2_1 is a subtype of Component_2_0, so these
     * maps still fit the inherited field types.
     */
    @JsonCreator
    public ConfigurationResolutionData_1_2(
        @HashId
        Map<Long, ? extends ComponentIdentity> identities,
        @HashId
        Map<Long, ? extends Component_2_1> components,
        @HashId
        Map<Long, ? extends ComponentDependency_2_0> dependencies,
        @HashId
        List<Long> failureIds
    ) {
        super(identities, components, dependencies, failureIds);
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionData_1_2{"
            + "failureIds=" + failureIds
            + ", identities=" + Utils.formatMap(identities)
            + ", components=" + Utils.formatMap(components)
            + ", dependencies=" + Utils.formatMap(dependencies)
            + ", failures=" + Utils.formatMap(failures)
            + '}';
    }

}
