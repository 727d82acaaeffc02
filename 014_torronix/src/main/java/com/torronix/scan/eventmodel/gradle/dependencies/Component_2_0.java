/*
 * Compact component record: identity is a primitive long and dependencies a list of Longs, both
 * marked @HashId in the creator, and selectionReason is a nullable Integer in place of an enum.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@PluginVersion(since = "1.3", until = "1.15")
public class Component_2_0 {

    public final long identity;


    public final
    Integer selectionReason;

    public final List<Long> dependencies;

    @JsonCreator
    public Component_2_0(@HashId long identity, Integer selectionReason, @HashId List<Long> dependencies) {
        this.identity = identity;
        this.selectionReason = selectionReason;
        // Only dependencies goes through Preconditions.checkedCopy; the primitive identity cannot
        // be null, and the reason is kept as passed.
        this.dependencies = Preconditions.checkedCopy(dependencies);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Component_2_0 that = (Component_2_0) o;
        return identity == that.identity &&
            Objects.equals(selectionReason, that.selectionReason) &&
            Objects.equals(dependencies, that.dependencies);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes identity to a Long, whose hash of a value v is (int)(v ^ (v >>> 32)),
        // so an identity of 1 contributes 1 to the fold.
        return Objects.hash(identity, selectionReason, dependencies);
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
