/*
 * Holds four maps keyed by Long: identities, components, dependencies and an optional failures
 * map. The constructor fixes all four. equals and hashCode compare them in the same order and
 * treat failures as nullable, and toString passes each map to Utils.summarize. The classes _1_1
 * and _1_2 extend this class and build on its equals and hashCode.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.dependencies.ComponentDependency_2_0;
import com.torronix.scan.eventmodel.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.dependencies.Component_2_0;
import com.torronix.scan.eventmodel.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

import static com.torronix.scan.eventmodel.Preconditions.checkNotNull;
import static com.torronix.scan.eventmodel.Preconditions.unmodifiable;

@GradleVersion("2.0")
@PluginVersion(since = "1.3", until = "1.13")
public class ConfigurationResolutionData_1_0 implements EventData {

    public final Map<Long, ? extends ComponentIdentity> identities;
    public final Map<Long, ? extends Component_2_0> components;
    public final Map<Long, ? extends ComponentDependency_2_0> dependencies;

    @Nullable
    public final Map<Long, ? extends ExceptionTree_1_0> failures;

    @JsonCreator
    public ConfigurationResolutionData_1_0(@HashId Map<Long, ? extends ComponentIdentity> identities,
                                           @HashId Map<Long, ? extends Component_2_0> components,
                                           @HashId Map<Long, ? extends ComponentDependency_2_0> dependencies,
                                           @Nullable @HashId Map<Long, ? extends ExceptionTree_1_0> failures) {
        this.identities = unmodifiable(checkNotNull(identities));
        this.components = unmodifiable(checkNotNull(components));
        this.dependencies = unmodifiable(checkNotNull(dependencies));
        this.failures = unmodifiable(failures);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // This uses getClass rather than instanceof, so an instance of a subclass such as
        // ConfigurationResolutionData_1_1 never equals a plain _1_0 that holds the same maps.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConfigurationResolutionData_1_0 that = (ConfigurationResolutionData_1_0) o;

        // failures goes through Objects.equals because it may be null, and two null failures maps
        // count as equal.
        return identities.equals(that.identities)
                && components.equals(that.components)
                && dependencies.equals(that.dependencies)
                && Objects.equals(failures, that.failures);
    }

    @Override
    public int hashCode() {
        // Combines the fields with a multiplier of 31, in the same order as equals. With three
        // empty maps and null failures the result is 0, since an empty Map hashes to 0 and
        // Objects.hashCode(null) is 0.
        int result = identities.hashCode();
        result = 31 * result + components.hashCode();
        result = 31 * result + dependencies.hashCode();
        result = 31 * result + Objects.hashCode(failures);
        return result;
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionData_1_0{" +
                "identities=" + Utils.summarize(identities) +
                ", components=" + Utils.summarize(components) +
                ", dependencies=" + Utils.summarize(dependencies) +
                ", failures=" + Utils.summarize(failures) +
                '}';
    }

}
