/*
 * Immutable event holding one integer system CPU load value, built by Jackson through the
 * annotated constructor and compared, hashed and printed by that single field.
 */
package com.torronix.idea.events;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@Keep
@PluginVersion(since = "4.1")
@MavenExtensionVersion(since = "2.2.1")
public class SystemCpuEvent_1_0 implements DevelocityIdeaEvent {
    public final int load;

    @JsonCreator
    public SystemCpuEvent_1_0(int load) {
        this.load = load;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        SystemCpuEvent_1_0 eventFromMeters = (SystemCpuEvent_1_0) o;
        return load == eventFromMeters.load;
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the single field in a one-element array, so the result is 31 plus the
        // load; for example, a load of 50 hashes to 81.
        return Objects.hash(load);
    }

    @Override
    public String toString() {
        return "SystemCpuEvent_1_0{" +
                "load=" + load +
                '}';
    }
}
