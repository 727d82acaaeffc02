/*
 * Immutable graph component that refers to other data by long ids: an identity, an optional
 * Integer selection reason and a list of Long dependency ids. Unlike Component_1_0, identity is a
 * primitive compared with ==, and selectionReason is boxed and compared with Objects.equals, so
 * null is allowed.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@PluginVersion
public class Component_2_0 {
    public final long identity;
    public final Integer selectionReason;
    public final List<Long> dependencies;

    @JsonCreator
    public Component_2_0(
        @HashId long identity,
        Integer selectionReason,
        @HashId List<Long> dependencies) {
        this.identity = identity;
        this.selectionReason = selectionReason;
        // As in Component_1_0, the list passes through a_2.b and then a_2.a before it is stored.
        this.dependencies = a_2.a(a_2.b(dependencies));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Component_2_0 that = (Component_2_0) o;
        return identity == that.identity &&
            Objects.equals(selectionReason, that.selectionReason) &&
            Objects.equals(dependencies, that.dependencies);
    }

    @Override
    public int hashCode() {
        return Objects.hash(identity, selectionReason, dependencies);
    }

    @Override
    public String toString() {
        return "Component_2_0{" +
            "identity=" + identity +
            ", selectionReason=" + selectionReason +
            ", dependencies=" + dependencies +
            '}';
    }
}
