/*
 * Immutable value of a display name and two lists of long values marked @HashId, which Jackson
 * builds through the @JsonCreator constructor. equals, hashCode and toString each cover all three
 * fields in one order, so a new field must be added to all three to keep equal objects hashing
 * alike.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@PluginVersion(since = "2.4", until = "3.1")
@GradleVersion(since = "5.6")
public class Variant_1_0 {

    public final String displayName;

    public final List<Long> attributes;
    public final List<Long> capabilities;

    /**
     * equals and hashCode call methods on all three fields directly, so a null stored here would
     * make them throw NullPointerException.
     */
    @JsonCreator
    public Variant_1_0(String displayName, @HashId List<Long> attributes, @HashId List<Long> capabilities) {
        this.displayName = Preconditions.checkNotNull(displayName);
        this.attributes = Preconditions.checkNotNull(attributes);
        this.capabilities = Preconditions.checkNotNull(capabilities);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Variant_1_0 that = (Variant_1_0) o;

        if (!displayName.equals(that.displayName)) return false;
        if (!attributes.equals(that.attributes)) return false;
        return capabilities.equals(that.capabilities);
    }

    @Override
    public int hashCode() {
        // Folds with multiplier 31: field hashes 1, 2 and 3 give 31*(31*1+2)+3 = 1026, and int
        // overflow wraps silently.
        int result = displayName.hashCode();
        result = 31 * result + attributes.hashCode();
        result = 31 * result + capabilities.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Variant_1_0{" +
                "displayName=" + displayName +
                ", attributes=" + attributes +
                ", capabilities=" + capabilities +
                '}';
    }
}
