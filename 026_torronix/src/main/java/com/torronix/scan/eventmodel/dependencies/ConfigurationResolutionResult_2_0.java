/*
 * Result of resolving one configuration for plugin versions 1.3 to 3.1, keyed by long hash ids: a
 * failure flag, the root component id, a map from identity id to component id, and an optional
 * nested map of dependency failures. Jackson builds it through the annotated constructor. equals
 * and hashCode cover all four fields, using Objects.equals and a zero hash where the failure map
 * may be null, and toString formats both maps through Utils.a.
 */
package com.torronix.scan.eventmodel.dependencies;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.PluginVersion;
import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

@PluginVersion(value = "1.3", end = "3.1")
public class ConfigurationResolutionResult_2_0 {
    public final boolean failed;
    public final Map<Long, Long> identityToComponent;
    public final long root;
    @Nullable("if there are no failed dependencies")
    public final Map<Long, ? extends Map<Long, Long>> dependencyToFailure;

    @JsonCreator
    public ConfigurationResolutionResult_2_0(boolean failed,
                                             @HashId long root,
                                             @HashId Map<Long, Long> identityToComponent,
                                             @Nullable @HashId Map<Long, ? extends Map<Long, Long>> dependencyToFailure) {
        this.failed = failed;
        this.root = root;
        // The required map passes through both Preconditions helpers; the optional failure map
        // goes through Preconditions.a alone, since its annotation allows null.
        this.identityToComponent = Preconditions.a(Preconditions.b(identityToComponent));
        this.dependencyToFailure = Preconditions.a(dependencyToFailure);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfigurationResolutionResult_2_0 that = (ConfigurationResolutionResult_2_0) o;

        return failed == that.failed
            && identityToComponent.equals(that.identityToComponent)
            && root == that.root
            && Objects.equals(dependencyToFailure, that.dependencyToFailure);
    }

    @Override
    public int hashCode() {
        int result = failed ? 1 : 0;
        result = 31 * result + identityToComponent.hashCode();
        result = 31 * result + Long.hashCode(root);
        // A null failure map contributes 0, so equal results with no failures still hash alike.
        result = 31 * result + (dependencyToFailure == null ? 0 : dependencyToFailure.hashCode());
        return result;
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
