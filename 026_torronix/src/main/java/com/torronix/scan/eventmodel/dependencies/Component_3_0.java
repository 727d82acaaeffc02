/*
 * Immutable record of one resolved component from plugin version 3.2, where identity, dependencies
 * and selection reasons are int values instead of long hash ids, and only the repository reference
 * remains a nullable hash id. Jackson builds it through the annotated constructor, and equals,
 * hashCode and toString cover all four fields.
 */
package com.torronix.scan.eventmodel.dependencies;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.PluginVersion;
import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@PluginVersion("3.2")
public class Component_3_0 {
    /**
     * toString labels this value identityIndex rather than identity.
     */
    public final int identity;

    public final List<Integer> dependencies;

    @Nullable("when the component was not sourced from a repository, or for Gradle < 4.10")
    public final Long repositoryId;

    public final List<Integer> selectionReasons;

    @JsonCreator
    public Component_3_0(int identity,
                         List<Integer> dependencies,
                         @Nullable @HashId Long repositoryId,
                         List<Integer> selectionReasons) {
        this.identity = identity;
        // Both lists pass through the Preconditions helpers, while repositoryId is stored as given
        // since its annotation allows null.
        this.dependencies = Preconditions.a(Preconditions.b(dependencies));
        this.repositoryId = repositoryId;
        this.selectionReasons = Preconditions.a(Preconditions.b(selectionReasons));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Component_3_0 that = (Component_3_0) o;

        // Fields are compared in a different order than declared, but the outcome is the same
        // because all four must match.
        if (!dependencies.equals(that.dependencies)) return false;
        if (repositoryId != null ? !repositoryId.equals(that.repositoryId) : that.repositoryId != null) return false;
        if (!selectionReasons.equals(that.selectionReasons)) return false;
        return identity == that.identity;
    }

    @Override
    public int hashCode() {
        int result = dependencies.hashCode();
        result = 31 * result + (repositoryId != null ? repositoryId.hashCode() : 0);
        result = 31 * result + selectionReasons.hashCode();
        // The int identity is added directly with no hash call; e.g. identity 7 adds 7 after the
        // running sum is multiplied by 31.
        result = 31 * result + identity;
        return result;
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
