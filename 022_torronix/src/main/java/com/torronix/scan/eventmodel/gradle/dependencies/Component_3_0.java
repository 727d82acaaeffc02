/*
 * Immutable graph component whose identity, dependencies and selection reasons are plain int
 * values, with only repositoryId kept as an optional Long. The constructor passes both lists
 * through a_2.b and then a_2.a. equals and hashCode cover all four fields, and hashCode takes them
 * in declaration order.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@PluginVersion
public class Component_3_0 {
    public final List<Integer> dependencies;
    public final Long repositoryId;
    public final List<Integer> selectionReasons;
    /**
     * toString prints this field under the label identityIndex, not identity.
     */
    public final int identity;

    @JsonCreator
    public Component_3_0(
        int identity,
        List<Integer> dependencies,
        @HashId Long repositoryId,
        List<Integer> selectionReasons) {
        this.identity = identity;
        this.dependencies = a_2.a(a_2.b(dependencies));
        this.repositoryId = repositoryId;
        this.selectionReasons = a_2.a(a_2.b(selectionReasons));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Component_3_0 that = (Component_3_0) o;
        return identity == that.identity &&
            Objects.equals(dependencies, that.dependencies) &&
            Objects.equals(repositoryId, that.repositoryId) &&
            Objects.equals(selectionReasons, that.selectionReasons);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dependencies, repositoryId, selectionReasons, identity);
    }

    @Override
    public String toString() {
        return "Component_3_0{" +
            "dependencies=" + dependencies +
            ", repositoryId=" + repositoryId +
            ", selectionReasons=" + selectionReasons +
            ", identityIndex=" + identity +
            '}';
    }
}
