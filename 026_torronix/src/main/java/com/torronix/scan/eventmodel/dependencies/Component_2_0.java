/*
 * Immutable record of one resolved component for plugin versions 1.3 to 1.15, where the identity
 * and dependencies are long hash ids rather than objects and the selection reason is an optional
 * integer code. Jackson builds it through the annotated constructor, and equals, hashCode and
 * toString cover all three fields.
 */
package com.torronix.scan.eventmodel.dependencies;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.PluginVersion;
import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@PluginVersion(value = "1.3", end = "1.15")
public class Component_2_0 {
    /**
     * A primitive, so identity is always present; equals compares it with == and hashCode folds it
     * with Long.hashCode.
     */
    public final long identity;

    @Nullable("if reason is EXPECTED or in Build Scan plugin 2.4+")
    public final Integer selectionReason;

    public final List<Long> dependencies;

    @JsonCreator
    public Component_2_0(@HashId long identity,
                         @Nullable Integer selectionReason,
                         @HashId List<Long> dependencies) {
        this.identity = identity;
        this.selectionReason = selectionReason;
        // Only the dependency list passes through the Preconditions helpers; the reason may be
        // null, as its annotation allows.
        this.dependencies = Preconditions.a(Preconditions.b(dependencies));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Component_2_0 that = (Component_2_0) o;

        if (identity != that.identity) return false;
        if (selectionReason != null ? !selectionReason.equals(that.selectionReason) : that.selectionReason != null) return false;
        return dependencies.equals(that.dependencies);
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits, e.g. identity 1L gives 1, and the result
        // then mixes in the reason (0 if null) and the list.
        int result = Long.hashCode(identity);
        result = 31 * result + (selectionReason != null ? selectionReason.hashCode() : 0);
        result = 31 * result + dependencies.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Component_2_0{" +
            "identity=" + identity +
            ", selectionReason=" + selectionReason +
            ", dependencies=" + dependencies +
            '}';
    }

}
