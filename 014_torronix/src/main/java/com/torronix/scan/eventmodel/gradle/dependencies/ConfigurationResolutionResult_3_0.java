package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Result of a configuration resolution.
 *
 * Whether one or more dependencies failed to resolve is indicated by {@code failed}.
 */
@PluginVersion(since = "3.2")
public class ConfigurationResolutionResult_3_0 {

    /**
     * {@code true} if the resolution resulted in one or more dependencies failing to resolve.
     */
    public final boolean failed;

    /**
     * Identity index of the root component of the resolved graph.
     */
    public final int root;

    /**
     * Indexes of the {@link Component_3_0}s in the resolved graph.
     */
    public final List<Integer> components;

    /**
     * Goes through defensiveCopy, unlike components, which must be non-null.
     */
    public final List<Integer> attributes;

    /**
     * Nested maps of indexes. The outer map is copied, and the inner maps are stored as they were
     * passed in.
     */
    public final Map<Integer, Map<Integer, Integer>> dependencyToFailures;

    @JsonCreator
    public ConfigurationResolutionResult_3_0(
        final boolean failed,
        final int root,
        final List<Integer> components,
        final List<Integer> attributes,
        final Map<Integer, Map<Integer, Integer>> dependencyToFailures
    ) {
        this.failed = failed;
        this.root = root;
        // A null components list is rejected. attributes and dependencyToFailures go through
        // defensiveCopy instead.
        this.components = Preconditions.nonNullCopy(components);
        this.attributes = Preconditions.defensiveCopy(attributes);
        this.dependencyToFailures = Preconditions.defensiveCopy(dependencyToFailures);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ConfigurationResolutionResult_3_0 that = (ConfigurationResolutionResult_3_0) o;
        return failed == that.failed &&
            root == that.root &&
            Objects.equals(components, that.components) &&
            Objects.equals(attributes, that.attributes) &&
            Objects.equals(dependencyToFailures, that.dependencyToFailures);
    }

    @Override
    public int hashCode() {
        return Objects.hash(failed, root, components, attributes, dependencyToFailures);
    }

    @Override
    public String toString() {
        // attributes is left out of the text, but it still takes part in equals and hashCode.
        return "ConfigurationResolutionResult_3_0{" +
            "components=" + components +
            ", dependencyToFailures=" + Utils.describe(dependencyToFailures) +
            ", failed=" + failed +
            ", root=" + root +
            '}';
    }
}
