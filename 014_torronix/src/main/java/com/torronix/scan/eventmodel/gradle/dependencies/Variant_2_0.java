/*
 * Immutable value of a display name and two lists of Integer values, built by Jackson through the
 * @JsonCreator constructor. Unlike Variant_1_0, the lists hold Integer rather than Long and carry
 * no @HashId mark, and toString quotes the display name.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@PluginVersion(since = "3.2")
@GradleVersion(since = "5.6")
public class Variant_2_0 {

    public final String displayName;

    public final List<Integer> attributes;
    public final List<Integer> capabilities;

    @JsonCreator
    public Variant_2_0(String displayName, List<Integer> attributes, List<Integer> capabilities) {
        this.displayName = Preconditions.checkNotNull(displayName);
        this.attributes = Preconditions.checkNotNull(attributes);
        this.capabilities = Preconditions.checkNotNull(capabilities);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass is never equal to a plain
        // Variant_2_0, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        Variant_2_0 that = (Variant_2_0) o;

        if (!displayName.equals(that.displayName)) return false;
        if (!attributes.equals(that.attributes)) return false;
        return capabilities.equals(that.capabilities);
    }

    @Override
    public int hashCode() {
        // Same 31-based fold as Variant_1_0; List.hashCode of an empty list is 1, so a display
        // hash of 0 with two empty lists gives 31*(31*0+1)+1 = 32.
        int result = displayName.hashCode();
        result = 31 * result + attributes.hashCode();
        result = 31 * result + capabilities.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Variant_2_0{" +
                "displayName='" + displayName + '\'' +
                ", attributes=" + attributes +
                ", capabilities=" + capabilities +
                '}';
    }
}
