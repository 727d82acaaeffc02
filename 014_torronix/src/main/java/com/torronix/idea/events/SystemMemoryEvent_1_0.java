/*
 * Immutable event pairing a total and a used system memory figure, both longs, created through the
 * Jackson constructor and compared, hashed and printed by both fields.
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
public class SystemMemoryEvent_1_0 implements DevelocityIdeaEvent {
    public final long totalMemory;
    public final long usedMemory;

    @JsonCreator
    public SystemMemoryEvent_1_0(long totalMemory, long usedMemory) {
        // Values are stored as given; nothing checks that usedMemory is at most totalMemory, or
        // that either value is non-negative.
        this.totalMemory = totalMemory;
        this.usedMemory = usedMemory;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        SystemMemoryEvent_1_0 that = (SystemMemoryEvent_1_0) o;
        return totalMemory == that.totalMemory && usedMemory == that.usedMemory;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so events with equal totals and equal
        // used amounts share a hash.
        return Objects.hash(totalMemory, usedMemory);
    }

    @Override
    public String toString() {
        return "SystemMemoryEvent_1_0{" +
                "totalMemory=" + totalMemory +
                ", usedMemory=" + usedMemory +
                '}';
    }
}
