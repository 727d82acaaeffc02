/*
 * Immutable component node for an early resolution-result format. It pairs a ComponentIdentity
 * object with an optional selection-reason enum and a list of integer dependency entries. equals,
 * hashCode and toString all cover these three fields.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

/**
 * Models a component within the resolution result.
 */
@PluginVersion(since = "1.0", until = "1.2")
public final class Component_1_0 {

    public final ComponentIdentity identity;

    @Nullable(description = "if reason is EXPECTED")
    public final ComponentSelectionReason_1 selectionReason;

    public final List<Integer> dependencies;

    @JsonCreator
    public Component_1_0(ComponentIdentity identity, @Nullable ComponentSelectionReason_1 selectionReason, List<Integer> dependencies) {
        this.identity = ObjectSerializer.checkNotNull(identity);
        this.selectionReason = selectionReason;
        // The list goes through checkNotNull and then ObjectSerializer.unmodifiableList before it
        // is stored, while identity only gets the null check.
        this.dependencies = ObjectSerializer.unmodifiableList(ObjectSerializer.checkNotNull((Object) dependencies));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Component_1_0 that = (Component_1_0) o;

        if (!identity.equals(that.identity)) {
            return false;
        }
        // Enum constants are singletons, so reference comparison is exact here and also covers a
        // null reason on either side.
        if (selectionReason != that.selectionReason) {
            return false;
        }
        return dependencies.equals(that.dependencies);

    }

    @Override
    public int hashCode() {
        int result = identity.hashCode();
        // A null reason hashes as 0, which matches equals treating two nulls as equal.
        result = 31 * result + (selectionReason != null ? selectionReason.hashCode() : 0);
        result = 31 * result + dependencies.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Component_1_0{" +
            "identity=" + identity +
            ", selectionReason=" + selectionReason +
            ", dependencies=" + dependencies +
            '}';
    }
}
