/*
 * Event payload holding the effective JVM argument list, stored through nonNull and unmodifiable,
 * with equals and hashCode defined over that list alone.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0")
public class JvmArgs_1_0 implements EventData {

    public final List<String> effective;

    @JsonCreator
    public JvmArgs_1_0(List<String> effective) {
        this.effective = ObjectSerializer.unmodifiable(ObjectSerializer.nonNull(effective));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing with getClass rather than instanceof means a subclass instance never equals a
        // JvmArgs_1_0, even when the lists match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        JvmArgs_1_0 that = (JvmArgs_1_0) o;

        return effective.equals(that.effective);
    }

    @Override
    public int hashCode() {
        // Delegates to the list's hash to stay consistent with equals, so two instances holding
        // [-Xmx1g] compare equal and hash alike.
        return effective.hashCode();
    }

    @Override
    public String toString() {
        return "JvmArgs_1_0{" +
            "effective=" + effective +
            '}';
    }

}
