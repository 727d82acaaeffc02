/*
 * Extends Component_2_1 with a list of selection reason ids, while identity, dependencies and
 * repositoryId are passed up to the parent constructor. equals requires both the parent's check
 * and an equal selectionReasons list, and hashCode folds the parent's hash in as the first value.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@PluginVersion
public class Component_2_2 extends Component_2_1 {

    public final List<Long> selectionReasons;

    @JsonCreator
    public Component_2_2(
        @HashId long identity,
        @HashId List<Long> dependencies,
        @HashId Long repositoryId,
        @HashId List<Long> selectionReasons
    ) {
        // null is always passed as the second parent argument, so this class takes selection
        // reasons only as the selectionReasons list.
        super(identity, null, dependencies, repositoryId);
        this.selectionReasons = a_2.a(a_2.b(selectionReasons));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Component_2_2 that = (Component_2_2) o;
        return Objects.equals(selectionReasons, that.selectionReasons);
    }

    @Override
    public int hashCode() {
        // For example, a parent hash of 10 and a null list give 31 * (31 * 1 + 10) + 0 = 1271.
        return Objects.hash(super.hashCode(), selectionReasons);
    }

    @Override
    public String toString() {
        return "Component_2_2{" +
            "selectionReasons=" + selectionReasons +
            ", repositoryId=" + repositoryId +
            ", identity=" + identity +
            ", selectionReason=" + selectionReason +
            ", dependencies=" + dependencies +
            '}';
    }
}
