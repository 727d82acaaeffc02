/*
 * Third resolution data version: it has the same four-argument shape as _1_1, but the components
 * map is narrowed to Component_2_1 values. It adds no fields and inherits equals and hashCode from
 * _1_1; only toString changes, to print its own class name.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.dependencies.ComponentDependency_2_0;
import com.torronix.scan.eventmodel.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.dependencies.Component_2_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;

@GradleVersion("2.0")
@PluginVersion(since = "1.16", until = "2.3")
public class ConfigurationResolutionData_1_2 extends ConfigurationResolutionData_1_1 {

    /**
     * Every argument is forwarded to the _1_1 constructor, so failures stays null and failureIds
     * is handled there.
     */
    @JsonCreator
    public ConfigurationResolutionData_1_2(@HashId Map<Long, ? extends ComponentIdentity> identities,
                                           @HashId Map<Long, ? extends Component_2_1> components,
                                           @HashId Map<Long, ? extends ComponentDependency_2_0> dependencies,
                                           @HashId List<Long> failureIds) {
        super(identities, components, dependencies, failureIds);
    }

    /**
     * Uses the same field order as the toString of _1_1, so the output differs only in the
     * class-name prefix.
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
