/*
 * Extends Component_2_1 with a list of numeric selection reasons, always passing null as the
 * superclass's second constructor argument. equals and hashCode first defer to the superclass and
 * then add the selectionReasons list.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@PluginVersion(since = "2.4", until = "3.1")
public class Component_2_2 extends Component_2_1 {

    public final List<Long> selectionReasons;

    @JsonCreator
    public Component_2_2(@HashId long identity, @HashId List<Long> dependencies, @Nullable @HashId Long repositoryId, @HashId List<Long> selectionReasons) {
        // This constructor takes no single reason, so the second superclass argument is fixed to
        // null; toString still prints the inherited selectionReason.
        super(identity, null, dependencies, repositoryId);
        this.selectionReasons = ObjectSerializer.unmodifiableList(ObjectSerializer.checkNotNull((Object) selectionReasons));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class check keeps a plain Component_2_1 from ever equalling a Component_2_2,
        // and it makes the cast below safe.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        Component_2_2 that = (Component_2_2) o;

        return selectionReasons.equals(that.selectionReasons);

    }

    @Override
    public int hashCode() {
        // Chains from the superclass hash, so equal objects, which also pass super.equals, get
        // equal hashes.
        int result = super.hashCode();
        result = 31 * result + selectionReasons.hashCode();
        return result;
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
