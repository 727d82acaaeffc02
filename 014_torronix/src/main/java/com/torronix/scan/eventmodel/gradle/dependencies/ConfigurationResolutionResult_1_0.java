/*
 * Holds one configuration resolution in its earliest shape: a success flag plus lists of
 * Component_1_0 and ComponentDependency_1_0 values. The Jackson constructor is the only way to
 * build it, and both lists pass through Preconditions.nonNullCopy before being stored in final
 * fields. The class is final and its equals compares getClass, so it only ever compares equal to
 * another instance of itself.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

/**
 * Result of a configuration resolution.
 *
 * All resolved {@code components} are described. All existing {@code dependencies} are described.
 * Whether the resolution is successful is indicated by {@code successful}.
 */
@PluginVersion(since = "1.0", until = "1.2")
public final class ConfigurationResolutionResult_1_0 {

    /**
     * true when the resolution succeeded; ConfigurationResolutionResult_2_0 carries the opposite
     * sense in its failed flag.
     */
    public final boolean successful;
    public final List<Component_1_0> components;
    public final List<ComponentDependency_1_0> dependencies;

    @JsonCreator
    public ConfigurationResolutionResult_1_0(final boolean successful,
                                             final List<Component_1_0> components,
                                             final List<ComponentDependency_1_0> dependencies) {
        this.successful = successful;
        this.components = Preconditions.nonNullCopy(components);
        this.dependencies = Preconditions.nonNullCopy(dependencies);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ConfigurationResolutionResult_1_0 that = (ConfigurationResolutionResult_1_0) o;
        // Compares the boolean first, then both lists in element order, so the same components
        // listed in a different order make two results unequal.
        return successful == that.successful &&
                Objects.equals(components, that.components) &&
                Objects.equals(dependencies, that.dependencies);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping the two methods consistent.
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
