/*
 * Immutable outcome of resolving one configuration: a success flag, a list of Component_1_0 nodes
 * and a list of ComponentDependency_1_0 values. Each list passes through a_2.b only, without the
 * a_2.a step that Component_1_0 applies. Equality and hashing then compare the stored lists
 * element by element, as List.equals does.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@PluginVersion
public final class ConfigurationResolutionResult_1_0 {
    public final boolean successful;
    /**
     * Equality of this list depends on Component_1_0.equals for each element, so a change there
     * also changes when two results match.
     */
    public final List<Component_1_0> components;
    public final List<ComponentDependency_1_0> dependencies;

    @JsonCreator
    public ConfigurationResolutionResult_1_0(
        boolean successful,
        List<Component_1_0> components,
        List<ComponentDependency_1_0> dependencies) {
        this.successful = successful;
        this.components = a_2.b(components);
        this.dependencies = a_2.b(dependencies);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConfigurationResolutionResult_1_0 that = (ConfigurationResolutionResult_1_0) o;
        return successful == that.successful &&
            Objects.equals(components, that.components) &&
            Objects.equals(dependencies, that.dependencies);
    }

    @Override
    public int hashCode() {
        return Objects.hash(successful, components, dependencies);
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionResult_1_0{" +
            "successful=" + successful +
            ", components=" + components +
            ", dependencies=" + dependencies +
            '}';
    }
}
