/*
 * Immutable component node in which the identity, the single selection reason and each dependency
 * are numbers rather than objects. It compares and hashes all three fields, and a null reason
 * equals only another null reason.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@PluginVersion(since = "1.3", until = "1.15")
public class Component_2_0 {

    public final long identity;

    /**
     * selectionReason is an Integer code, not the enum used by Component_1_0. equals compares it
     * with equals because boxed Integers of equal value, such as 1000, need not be the same
     * object.
     */
    @Nullable(description = "if reason is EXPECTED or in Build Scan plugin 2.4+")
    public final Integer selectionReason;

    public final List<Long> dependencies;

    @JsonCreator
    public Component_2_0(@HashId long identity, @Nullable Integer selectionReason, @HashId List<Long> dependencies) {
        this.identity = identity;
        this.selectionReason = selectionReason;
        this.dependencies = ObjectSerializer.unmodifiableList(ObjectSerializer.checkNotNull((Object) dependencies));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Component_2_0 that = (Component_2_0) o;

        if (identity != that.identity) {
            return false;
        }
        if (selectionReason != null ? !selectionReason.equals(that.selectionReason) : that.selectionReason != null) {
            return false;
        }
        return dependencies.equals(that.dependencies);

    }

    @Override
    public int hashCode() {
        // Long.hashCode folds identity's upper and lower 32 bits together, so identity 4294967297
        // (2^32 + 1) hashes as 1 ^ 1 = 0.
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
