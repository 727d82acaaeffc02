/*
 * Immutable record of one resolved component for plugin versions 1.0 to 1.2: its polymorphic
 * identity, an optional selection reason, and a list of integer dependency references. Jackson
 * builds it through the annotated constructor, and equals, hashCode and toString cover all three
 * fields.
 */
package com.torronix.scan.eventmodel.dependencies;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.PluginVersion;
import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@PluginVersion(value = "1.0", end = "1.2")
public final class Component_1_0 {
    public final ComponentIdentity identity;

    @Nullable("if reason is EXPECTED")
    public final ComponentSelectionReason_1 selectionReason;

    public final List<Integer> dependencies;

    @JsonCreator
    public Component_1_0(ComponentIdentity identity,
                         @Nullable ComponentSelectionReason_1 selectionReason,
                         List<Integer> dependencies) {

        // Identity and dependencies are routed through Preconditions helpers before storage, while
        // the nullable selection reason is stored as given.
        this.identity = Preconditions.b(identity);
        this.selectionReason = selectionReason;
        this.dependencies = Preconditions.a(Preconditions.b(dependencies));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Component_1_0 that = (Component_1_0) o;

        if (!identity.equals(that.identity)) return false;
        // Enum constants are singletons, so reference comparison suffices and also handles null on
        // either side.
        if (selectionReason != that.selectionReason) return false;
        return dependencies.equals(that.dependencies);
    }

    @Override
    public int hashCode() {
        int result = identity.hashCode();
        // Only selectionReason is null-guarded; identity and dependencies are dereferenced
        // directly, so equals and hashCode rely on both being set.
        result = 31 * result + (selectionReason != null ? selectionReason.hashCode() : 0);
        result = 31 * result + dependencies.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Component_1_0{" +
            "identity=" + identity +
            ", selectionReason=" + selectionReason +
            ", dependencies=" + dependencies +
            '}';
    }
}
