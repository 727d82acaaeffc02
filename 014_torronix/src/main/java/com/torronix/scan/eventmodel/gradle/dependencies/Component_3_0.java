package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

/**
 * Describes a component in the tree which can be looked up by {@code identity}.
 */
@PluginVersion(since = "3.2")
public class Component_3_0 {

    /**
     * Identity indexes of the outgoing dependencies of this {@link Component_3_0}.
     */
    public final List<Integer> dependencies;

    /**
     * Hashed id of the repository associated with this component.
     */
    public final Long repositoryId;

    /**
     * Indexes referring to the selection reasons for this {@link Component_3_0}.
     */
    public final List<Integer> selectionReasons;

    /**
     * Index of the identity of this {@link Component_3_0}.
     */
    public final int identity;

    /**
     * Unlike the earlier component types, this one stands alone. Its identity, dependencies and
     * selection reasons are int indexes rather than hashed ids, and only repositoryId stays
     * hashed.
     */
    @JsonCreator
    public Component_3_0(
        final int identity,
        final List<Integer> dependencies,
        @HashId final Long repositoryId,
        final List<Integer> selectionReasons
    ) {
        this.identity = identity;
        // Both lists must be non-null and are copied. repositoryId may stay null when no
        // repository applies.
        this.dependencies = Preconditions.nonNullCopy(dependencies);
        this.repositoryId = repositoryId;
        this.selectionReasons = Preconditions.nonNullCopy(selectionReasons);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final Component_3_0 that = (Component_3_0) o;
        return identity == that.identity &&
            Objects.equals(dependencies, that.dependencies) &&
            Objects.equals(repositoryId, that.repositoryId) &&
            Objects.equals(selectionReasons, that.selectionReasons);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal components always share a
        // hash code.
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
