/*
 * Immutable node of a resolved dependency graph, made of a ComponentIdentity, a
 * ComponentSelectionReason_1 and a list of Integer dependencies. Both identity and the list pass
 * through a_2 helpers in the constructor, and the stored results are what equals, hashCode and
 * toString read.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@PluginVersion
public final class Component_1_0 {
    public final ComponentIdentity identity;
    public final ComponentSelectionReason_1 selectionReason;
    public final List<Integer> dependencies;

    @JsonCreator
    public Component_1_0(
        ComponentIdentity identity,
        ComponentSelectionReason_1 selectionReason,
        List<Integer> dependencies) {
        this.identity = a_2.b(identity);
        this.selectionReason = selectionReason;
        // The list goes through a_2.b first, and the result of that call goes through a_2.a.
        this.dependencies = a_2.a(a_2.b(dependencies));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Component_1_0 that = (Component_1_0) o;
        return Objects.equals(identity, that.identity) &&
            selectionReason == that.selectionReason &&
            Objects.equals(dependencies, that.dependencies);
    }

    @Override
    public int hashCode() {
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
