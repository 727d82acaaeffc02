/*
 * Extends Component_2_1 for plugin versions 2.4 to 3.1, replacing the single selection reason with
 * a list of reason hash ids. The constructor always passes null for the inherited selection-reason
 * argument, so the reasons live in selectionReasons. equals and hashCode defer to the superclass
 * first, then add the new list.
 */
package com.torronix.scan.eventmodel.dependencies;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.PluginVersion;
import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@PluginVersion(value = "2.4", end = "3.1")
public class Component_2_2 extends Component_2_1 {

    public final List<Long> selectionReasons;

    @JsonCreator
    public Component_2_2(@HashId long identity,
                         @HashId List<Long> dependencies,
                         @Nullable @HashId Long repositoryId,
                         @HashId List<Long> selectionReasons) {
        super(identity, null, dependencies, repositoryId);
        // The reasons list goes through the same Preconditions helpers as the other lists before
        // storage.
        this.selectionReasons = Preconditions.a(Preconditions.b(selectionReasons));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The getClass check above already rejects a plain Component_2_1, so super.equals only
        // compares the inherited fields of two Component_2_2 instances.
        if (!super.equals(o)) return false;

        Component_2_2 that = (Component_2_2) o;

        return selectionReasons.equals(that.selectionReasons);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + selectionReasons.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The inherited fields are read directly from the superclass, so the output shows both the
        // null single reason and the new list.
        return "Component_2_2{" +
            "selectionReasons=" + selectionReasons +
            ", repositoryId=" + repositoryId +
            ", identity=" + identity +
            ", selectionReason=" + selectionReason +
            ", dependencies=" + dependencies +
            '}';
    }
}
