/*
 * Event payload wrapping a list of JVM argument strings named effective. The constructor passes
 * the list through Preconditions.checkNotNull and keeps whatever that call returns. Equality and
 * hashing then delegate to the List contract.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0")
public class JvmArgs_1_0 implements EventData {

    public final List<String> effective;

    @JsonCreator
    public JvmArgs_1_0(List<String> effective) {
        this.effective = Preconditions.checkNotNull(effective);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JvmArgs_1_0 that = (JvmArgs_1_0) o;
        // This delegates to List.equals, so order matters: two lists with the same arguments in a
        // different order are not equal.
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
