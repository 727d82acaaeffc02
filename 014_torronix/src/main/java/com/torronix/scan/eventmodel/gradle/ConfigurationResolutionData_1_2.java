/*
 * Narrows the resolution data so the components map takes Component_2_1 values, while identities,
 * dependencies and failure ids keep their earlier types. All state, equality and hashing come from
 * ConfigurationResolutionData_1_1.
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

    @JsonCreator
    public ConfigurationResolutionData_1_2(
        @HashId Map<Long, ? extends ComponentIdentity> identities,
        @HashId Map<Long, ? extends Component_2_1> components,
        @HashId Map<Long, ? extends ComponentDependency_2_0> dependencies,
        @HashId List<Long> failureIds
    ) {
        // Passing a map of Component_2_1 values where the parent expects ? extends Component_2_0
        // compiles only because Component_2_1 is a subtype of Component_2_0. The stored field
        // keeps the parent's declared type.
        super(identities, components, dependencies, failureIds);
    }

    /**
     * Lists the same fields in the same order as the parent's output; only the class name in the
     * text differs.
     */
    @Override
    public String toString() {
        return "ConfigurationResolutionData_1_2{" +
               "failureIds=" + failureIds +
               ", identities=" + Utils.summarize(identities) +
               ", components=" + Utils.summarize(components) +
               ", dependencies=" + Utils.summarize(dependencies) +
               ", failures=" + Utils.summarize(failures) +
               '}';
    }

}
