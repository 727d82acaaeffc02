/*
 * Immutable outcome of resolving one configuration using int references. It holds a failure flag,
 * a root, a list of components, a list of attributes, and a map from a dependency to an inner map
 * of failures. The constructor runs components and dependencyToFailures through a_2.b and then
 * a_2.a, and runs attributes through a_2.a alone. equals and hashCode use all five fields.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;
import java.util.Objects;

@PluginVersion
public class ConfigurationResolutionResult_3_0 {
    public final boolean failed;
    public final int root;
    public final List<Integer> components;
    public final List<Integer> attributes;
    /**
     * The inner maps are held with the exact type Map<Integer, Integer>, unlike the wildcard value
     * type used in ConfigurationResolutionResult_2_0.
     */
    public final Map<Integer, Map<Integer, Integer>> dependencyToFailures;

    @JsonCreator
    public ConfigurationResolutionResult_3_0(
        boolean failed,
        int root,
        List<Integer> components,
        List<Integer> attributes,
        Map<Integer, Map<Integer, Integer>> dependencyToFailures
    ) {
        this.failed = failed;
        this.root = root;
        this.components = a_2.a(a_2.b(components));
        this.attributes = a_2.a(attributes);
        this.dependencyToFailures = a_2.a(a_2.b(dependencyToFailures));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConfigurationResolutionResult_3_0 that = (ConfigurationResolutionResult_3_0) o;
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
        // Fields are printed in a different order from their declaration, and the nested map goes
        // through Utils.a rather than being printed directly.
        return "ConfigurationResolutionResult_3_0{" +
            "components=" + components +
            ", dependencyToFailures=" + Utils.a(dependencyToFailures) +
            ", failed=" + failed +
            ", root=" + root +
            '}';
    }
}
