/*
 * Event payload holding the effective JVM argument list, with equals and hashCode based only on
 * that list.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion
@PluginVersion
public class JvmArgs_1_0 implements EventData {
    public final List<String> effective;

    @JsonCreator
    public JvmArgs_1_0(List<String> effective) {
        this.effective = Preconditions.requireNonNull(effective);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means an instance of a subclass never equals a JvmArgs_1_0, even
        // with the same list.
        if (o == null || getClass() != o.getClass()) return false;

        JvmArgs_1_0 that = (JvmArgs_1_0) o;

        // List equality goes element by element in order, so the same arguments in a different
        // order are unequal. hashCode uses the same list to stay consistent with this.
        return effective.equals(that.effective);
    }

    @Override
    public int hashCode() {
        return effective.hashCode();
    }

    @Override
    public String toString() {
        return "JvmArgs_1_0{" +
                "effective=" + effective +
                '}';
    }
}
