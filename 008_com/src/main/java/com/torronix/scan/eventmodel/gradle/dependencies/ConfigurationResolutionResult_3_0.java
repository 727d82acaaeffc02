/*
 * Holds the outcome of one resolution as public final fields: a failure flag, an int root, two
 * integer lists and a nested integer map. Jackson builds instances through the annotated
 * constructor, which passes the collections through unmodifiable before storing them. equals and
 * hashCode read the same fields, so equal instances share a hash code.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import static com.torronix.enterprise.util.ObjectSerializer.requireNonNull;
import static com.torronix.enterprise.util.ObjectSerializer.unmodifiable;
import static com.torronix.scan.eventmodel.Utils.formatMap;

/**
 * Marked as available from plugin version 3.2 onward, with no upper bound given.
 */
@PluginVersion(since = "3.2")
public class ConfigurationResolutionResult_3_0 {

    public final boolean failed;
    public final int root;
    public final List<Integer> components;
    public final List<Integer> attributes;
    public final Map<Integer, Map<Integer, Integer>> dependencyToFailures;

    @JsonCreator
    public ConfigurationResolutionResult_3_0(boolean failed, int root, List<Integer> components, List<Integer> attributes, Map<Integer, Map<Integer, Integer>> dependencyToFailures) {
        this.failed = failed;
        this.root = root;
        // components and dependencyToFailures go through requireNonNull before being wrapped,
        // while attributes on the next line is only wrapped.
        this.components = unmodifiable(requireNonNull(components));
        this.attributes = unmodifiable(attributes);
        this.dependencyToFailures = unmodifiable(requireNonNull(dependencyToFailures));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConfigurationResolutionResult_3_0 that = (ConfigurationResolutionResult_3_0) o;
        // The boolean and list checks run before the map comparison, and the map comparison uses
        // Objects.equals, which accepts null on either side.
        if (failed != that.failed) return false;
        if (!components.equals(that.components)) return false;
        if (!Objects.equals(dependencyToFailures, that.dependencyToFailures))
            return false;
        return root == that.root;
    }

    @Override
    public int hashCode() {
        // Example: empty components (List hash 1), an empty map (hash 0), failed true and root 2
        // give 31, then 962, then 29824.
        int result = components.hashCode();
        result = 31 * result + Objects.hashCode(dependencyToFailures);
        result = 31 * result + (failed ? 1 : 0);
        result = 31 * result + root;
        return result;
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionResult_3_0{" +
            "components=" + components +
            ", dependencyToFailures=" + formatMap(dependencyToFailures) +
            ", failed=" + failed +
            ", root=" + root +
            '}';
    }

}
