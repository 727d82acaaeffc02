/*
 * Extends Component_2_0 with a nullable repository id, and hands identity, selection reason and
 * dependency list to the parent constructor. equals and hashCode first defer to the parent and
 * then add repositoryId, so two instances match only when every inherited field and the id agree.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

/**
 * Describes a component in the tree which can be looked up by {@code identity}.
 */
@PluginVersion(since = "1.16", until = "2.3")
public class Component_2_1 extends Component_2_0 {

    /**
     * Hashed id of the repository associated with this component.
     */
    public final Long repositoryId;

    /**
     * Jackson deserializes through this constructor: the first three values go to the parent, and
     * only the repository id is stored here.
     */
    @JsonCreator
    public Component_2_1(
        @HashId final long identity,
        final Integer selectionReason,
        @HashId final List<Long> dependencies,
        @HashId final Long repositoryId
    ) {
        super(identity, selectionReason, dependencies);
        this.repositoryId = repositoryId;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a Component_2_2 never equals a
        // Component_2_1, even when all shared fields are identical.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        final Component_2_1 that = (Component_2_1) o;
        return Objects.equals(repositoryId, that.repositoryId);
    }

    @Override
    public int hashCode() {
        // Mixes the parent's hash with repositoryId, so it stays consistent with equals, which
        // checks the same fields.
        return Objects.hash(super.hashCode(), repositoryId);
    }

    @Override
    public String toString() {
        return "Component_2_1{" +
            "repositoryId=" + repositoryId +
            ", identity=" + identity +
            ", selectionReason=" + selectionReason +
            ", dependencies=" + dependencies +
            '}';
    }
}
