/*
 * Replaces the 1_0 component lists with id-based structures: a root id, a map from identity id to
 * component id, and a nested map keyed by dependency id that records failures. The constructor
 * stores each map through a different Preconditions helper. toString renders the maps through
 * Utils.describe rather than their own toString. The class is not final, but equals compares
 * getClass, so a subclass instance never equals one of this class.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

/**
 * Result of a configuration resolution.
 * <p>
 * Whether one or more dependencies failed to resolve is indicated by {@code failed}.
 */
@PluginVersion(since = "1.3", until = "3.1")
public class ConfigurationResolutionResult_2_0 {

    /**
     * Inverse of the successful flag in 1_0: true means one or more dependencies failed to
     * resolve, as the class documentation states.
     */
    public final boolean failed;
    public final long root;
    public final Map<Long, Long> identityToComponent;
    /**
     * The wildcard on the inner map type lets callers pass a map whose values are any Map subtype
     * keyed and valued by Long.
     */
    public final Map<Long, ? extends Map<Long, Long>> dependencyToFailure;

    @JsonCreator
    public ConfigurationResolutionResult_2_0(
        final boolean failed,
        @HashId final long root,
        @HashId final Map<Long, Long> identityToComponent,
        @HashId final Map<Long, ? extends Map<Long, Long>> dependencyToFailure
    ) {
        this.failed = failed;
        this.root = root;
        // The two maps use different helpers, defensiveCopy here and nonNullCopy below, so
        // whatever each helper does with a null argument applies to its own field only.
        this.identityToComponent = Preconditions.defensiveCopy(identityToComponent);
        this.dependencyToFailure = Preconditions.nonNullCopy(dependencyToFailure);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ConfigurationResolutionResult_2_0 that = (ConfigurationResolutionResult_2_0) o;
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
        // Map fields go through Utils.describe while the boolean and root are concatenated
        // directly; the printed order differs from the order in which the fields are declared.
        return "ConfigurationResolutionResult_2_0{" +
            "failed=" + failed +
            ", identityToComponent=" + Utils.describe(identityToComponent) +
            ", root=" + root +
            ", dependencyToFailure=" + Utils.describe(dependencyToFailure) +
            '}';
    }
}
