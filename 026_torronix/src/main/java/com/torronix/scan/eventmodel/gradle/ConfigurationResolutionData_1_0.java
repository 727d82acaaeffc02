/*
 * Holds a resolution graph as four maps keyed by Long: identities, components, dependencies and
 * failures. The constructor wraps the first three maps in requireNonNull, and all four go through
 * checkNoNullEntries; only failures skips requireNonNull, in line with its Nullable marking.
 * Unlike most payloads here, it defines value equality and a hash over all four maps, and
 * subclasses 1_1 and 1_3 extend both by calling super first.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_0;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

import static com.torronix.enterprise.util.Preconditions.checkNoNullEntries;
import static com.torronix.enterprise.util.Preconditions.requireNonNull;

@GradleVersion
@PluginVersion
public class ConfigurationResolutionData_1_0 implements EventData {
    public final Map<Long, ? extends ComponentIdentity> identities;
    public final Map<Long, ? extends Component_2_0> components;
    public final Map<Long, ? extends ComponentDependency_2_0> dependencies;

    @Nullable
    public final Map<Long, ? extends ExceptionTree_1_0> failures;

    @JsonCreator
    public ConfigurationResolutionData_1_0(
        @HashId Map<Long, ? extends ComponentIdentity> identities,
        @HashId Map<Long, ? extends Component_2_0> components,
        @HashId Map<Long, ? extends ComponentDependency_2_0> dependencies,
        @HashId @Nullable Map<Long, ? extends ExceptionTree_1_0> failures
    ) {
        this.identities = checkNoNullEntries(requireNonNull(identities));
        this.components = checkNoNullEntries(requireNonNull(components));
        this.dependencies = checkNoNullEntries(requireNonNull(dependencies));
        // There is no requireNonNull here, so a null failures map is passed straight to
        // checkNoNullEntries.
        this.failures = checkNoNullEntries(failures);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so instances of different classes in this
        // hierarchy never compare equal, even when they hold the same maps.
        if (o == null || getClass() != o.getClass()) return false;
        ConfigurationResolutionData_1_0 that = (ConfigurationResolutionData_1_0) o;
        // Objects.equals copes with failures being null on one or both sides; the other three maps
        // were null-checked at construction.
        return identities.equals(that.identities) &&
            components.equals(that.components) &&
            dependencies.equals(that.dependencies) &&
            Objects.equals(failures, that.failures);
    }

    @Override
    public int hashCode() {
        // Mixes the hashes with the standard multiplier of 31. For example, map hashes 1, 2 and 3
        // with null failures give 1, then 33, then 1026, then 31806, since Objects.hashCode(null)
        // is 0.
        int result = identities.hashCode();
        result = 31 * result + components.hashCode();
        result = 31 * result + dependencies.hashCode();
        result = 31 * result + Objects.hashCode(failures);
        return result;
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionData_1_0{" +
            "identities=" + Utils.formatMap(identities) +
            ", components=" + Utils.formatMap(components) +
            ", dependencies=" + Utils.formatMap(dependencies) +
            ", failures=" + Utils.formatMap(failures) +
            '}';
    }
}
