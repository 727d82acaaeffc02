/*
 * Immutable component node in which identity, dependencies and selection reasons are held as ints
 * rather than the longs of Component_2_0, and an optional repository id is kept as a Long. Both
 * lists are required and are passed through ObjectSerializer.unmodifiableList, while repositoryId
 * may be null. equals and hashCode cover all four fields.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

/**
 * Represents a component in the resolution graph.
 */
@PluginVersion(since = "3.2")
public class Component_3_0 {

    /**
     * The dependencies of this component.
     */
    public final List<Integer> dependencies;

    /**
     * The selection reasons for this component.
     */
    public final List<Integer> selectionReasons;

    /**
     * A reference to the repository this component was sourced from.
     */
    @Nullable(description = "when the component was not sourced from a repository, or for Gradle < 4.10")
    public final Long repositoryId;

    /**
     * An index into a list of component identities.
     */
    public final int identity;

    /**
     * identity is a primitive int, so it cannot be absent. The two lists are both null-checked,
     * and only repositoryId is optional.
     */
    @JsonCreator
    public Component_3_0(int identity, List<Integer> dependencies, @Nullable @HashId Long repositoryId, List<Integer> selectionReasons) {
        this.identity = identity;
        this.dependencies = ObjectSerializer.unmodifiableList(ObjectSerializer.checkNotNull((Object) dependencies));
        this.repositoryId = repositoryId;
        this.selectionReasons = ObjectSerializer.unmodifiableList(ObjectSerializer.checkNotNull((Object) selectionReasons));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Component_3_0 that = (Component_3_0) o;

        // The lists are compared first and the cheap int identity last. A null repositoryId
        // matches only another null.
        if (!dependencies.equals(that.dependencies)) {
            return false;
        }
        if (repositoryId != null ? !repositoryId.equals(that.repositoryId) : that.repositoryId != null) {
            return false;
        }
        if (!selectionReasons.equals(that.selectionReasons)) {
            return false;
        }
        return identity == that.identity;

    }

    @Override
    public int hashCode() {
        int result = dependencies.hashCode();
        result = 31 * result + (repositoryId != null ? repositoryId.hashCode() : 0);
        result = 31 * result + selectionReasons.hashCode();
        // identity is an int and is added unchanged, so identity 5 adds 5 to 31 times the running
        // result.
        result = 31 * result + identity;
        return result;
    }

    @Override
    public String toString() {
        // The label identityIndex differs from the field name identity, so searching logs for
        // "identity=" will not find this value.
        return "Component_3_0{" +
            "dependencies=" + dependencies +
            ", repositoryId=" + repositoryId +
            ", selectionReasons=" + selectionReasons +
            ", identityIndex=" + identity +
            '}';
    }
}
