/*
 * Immutable outcome of resolving one configuration, expressed with long ids. It holds a failure
 * flag, a root id, a map from identity id to component id, and a nested map from dependency id to
 * an inner map of failures. The constructor stores both maps as returned by a_2 helpers. toString
 * prints the two maps through Utils.a and every other field directly.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

@PluginVersion
public class ConfigurationResolutionResult_2_0 {
    public final boolean failed;
    public final long root;
    public final Map<Long, Long> identityToComponent;
    /**
     * The wildcard value type lets callers pass any Map subtype for the inner maps. equals still
     * compares them through Map.equals, so only their entries matter.
     */
    public final Map<Long, ? extends Map<Long, Long>> dependencyToFailure;

    @JsonCreator
    public ConfigurationResolutionResult_2_0(
        boolean failed,
        @HashId long root,
        @HashId Map<Long, Long> identityToComponent,
        @HashId Map<Long, ? extends Map<Long, Long>> dependencyToFailure
    ) {
        this.failed = failed;
        this.root = root;
        this.identityToComponent = a_2.a(a_2.b(identityToComponent));
        // This map gets only a_2.a, whereas identityToComponent gets a_2.b and then a_2.a.
        this.dependencyToFailure = a_2.a(dependencyToFailure);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConfigurationResolutionResult_2_0 that = (ConfigurationResolutionResult_2_0) o;
        return failed == that.failed &&
            root == that.root &&
            Objects.equals(identityToComponent, that.identityToComponent) &&
            Objects.equals(dependencyToFailure, that.dependencyToFailure);
    }

    @Override
    public int hashCode() {
        return Objects.hash(failed, root, identityToComponent, dependencyToFailure);
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionResult_2_0{" +
            "failed=" + failed +
            ", identityToComponent=" + Utils.a(identityToComponent) +
            ", root=" + root +
            ", dependencyToFailure=" + Utils.a(dependencyToFailure) +
            '}';
    }
}
