/*
 * Immutable component record holding a ComponentIdentity object, an enum selection reason and a
 * list of Integer dependency entries, created through Jackson's creator.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

/**
 * A single component (e.g. dependency)
 */
@PluginVersion(since = "1.0", until = "1.2")
public final class Component_1_0 {

    public final ComponentIdentity identity;
    public final ComponentSelectionReason_1 selectionReason;
    public final List<Integer> dependencies;

    @JsonCreator
    public Component_1_0(ComponentIdentity identity, ComponentSelectionReason_1 selectionReason, List<Integer> dependencies) {
        // identity and dependencies go through Preconditions.checkedCopy, while the enum
        // selectionReason is stored as passed.
        this.identity = Preconditions.checkedCopy(identity);
        this.selectionReason = selectionReason;
        this.dependencies = Preconditions.checkedCopy(dependencies);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Component_1_0 that = (Component_1_0) o;
        // selectionReason is compared by reference, which is exact for enum constants; the other
        // two fields use the null-safe Objects.equals.
        return Objects.equals(identity, that.identity) &&
            selectionReason == that.selectionReason &&
            Objects.equals(dependencies, that.dependencies);
    }

    @Override
    public int hashCode() {
        // Objects.hash includes the enum's identity-based hashCode, so hashes agree within one JVM
        // but may differ between runs.
        return Objects.hash(identity, selectionReason, dependencies);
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
