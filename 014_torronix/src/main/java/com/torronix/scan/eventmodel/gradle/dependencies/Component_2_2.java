/*
 * Extends Component_2_1 by replacing the single integer selection reason with a list of selection
 * reason ids. The constructor passes null for the inherited selectionReason, so that field is null
 * in every instance of this class and the list carries the reasons. equals and hashCode put the
 * list on top of the parent's checks.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@PluginVersion(since = "2.4", until = "3.1")
public class Component_2_2 extends Component_2_1 {
    public final List<Long> selectionReasons;

    @JsonCreator
    public Component_2_2(
        @HashId final long identity,
        @HashId final List<Long> dependencies,
        @HashId final Long repositoryId,
        @HashId final List<Long> selectionReasons
    ) {
        // Passing null here leaves the inherited selectionReason unset; toString still prints it,
        // as selectionReason=null.
        super(identity, null, dependencies, repositoryId);
        this.selectionReasons = Preconditions.nonNullCopy(selectionReasons);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent chain compares the repository id and the earlier fields first; only then is
        // the list compared, through List.equals, which is sensitive to element order.
        if (!super.equals(o)) return false;
        final Component_2_2 that = (Component_2_2) o;
        return Objects.equals(selectionReasons, that.selectionReasons);
    }

    @Override
    public int hashCode() {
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
