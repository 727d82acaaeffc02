/*
 * Immutable resolution result that maps numeric identities to components, marks one root id, and
 * records failures per dependency in an optional nested map. The constructor requires
 * identityToComponent but not dependencyToFailure, and passes both through
 * ObjectSerializer.unmodifiableMap. equals and hashCode cover all four fields, and toString
 * formats both maps with Utils.formatMap.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

/**
 * Models a resolution result. When the resolution fails, it contains information about the unresolvable dependencies.
 */
@PluginVersion(since = "1.3", until = "3.1")
public class ConfigurationResolutionResult_2_0 {

    public final boolean failed;

    public final Map<Long, Long> identityToComponent;

    public final long root;

    /**
     * Each outer key maps to an inner Long-to-Long map, and the ? extends bound accepts any Map
     * implementation as the inner type.
     */
    @Nullable(description = "if there are no failed dependencies")
    public final Map<Long, ? extends Map<Long, Long>> dependencyToFailure;

    @JsonCreator
    public ConfigurationResolutionResult_2_0(boolean failed, @HashId long root, @HashId Map<Long, Long> identityToComponent, @Nullable @HashId Map<Long, ? extends Map<Long, Long>> dependencyToFailure) {
        this.failed = failed;
        this.root = root;
        this.identityToComponent = ObjectSerializer.unmodifiableMap(ObjectSerializer.checkNotNull(identityToComponent));
        // There is no checkNotNull here because this map is optional. equals uses Objects.equals
        // and hashCode adds 0 when the field is null, so two results without failures can still be
        // equal.
        this.dependencyToFailure = ObjectSerializer.unmodifiableMap(dependencyToFailure);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConfigurationResolutionResult_2_0 that = (ConfigurationResolutionResult_2_0) o;

        return failed == that.failed
            && identityToComponent.equals(that.identityToComponent)
            && root == that.root
            && Objects.equals(dependencyToFailure, that.dependencyToFailure);

    }

    @Override
    public int hashCode() {
        int result = (failed ? 1 : 0);
        result = 31 * result + identityToComponent.hashCode();
        // Long.hashCode folds root into 32 bits, the same as (int) (root ^ (root >>> 32)).
        result = 31 * result + Long.hashCode(root);
        result = 31 * result + (dependencyToFailure == null ? 0 : dependencyToFailure.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionResult_2_0{" +
            "failed=" + failed +
            ", identityToComponent=" + Utils.formatMap(identityToComponent) +
            ", root=" + root +
            ", dependencyToFailure=" + Utils.formatMap(dependencyToFailure) +
            '}';
    }
}
