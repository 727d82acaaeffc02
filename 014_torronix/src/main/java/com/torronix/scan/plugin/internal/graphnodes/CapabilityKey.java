/*
 * Wraps the group, name and version of a variant capability as an immutable value that can be fed
 * into a hash sink and compared by value; instances come only from the of factory, which copies
 * the three strings out of the capability.
 */
package com.torronix.scan.plugin.internal.graphnodes;

import java.util.Objects;

import org.gradle.operations.dependencies.variants.Capability;

import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.HashSink;

/**
 * A hashable variant Capability
 */
public final class CapabilityKey implements Hashable {
    private CapabilityKey(String group, String name, String version) {
        this.group = group;
        this.name = name;
        this.version = version;
    }

    public static CapabilityKey of(Capability capability) {
        return new CapabilityKey(
            capability.getGroup(),
            capability.getName(),
            capability.getVersion()
        );
    }

    final String group;
    final String name;
    final String version;

    @Override
    public void hashInto(HashSink spec) {
        // The strings go in a fixed order, group then name then version, so equal capabilities
        // give the sink the same input.
        spec.hashString(group);
        spec.hashString(name);
        spec.hashString(version);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (o == null || getClass() != o.getClass()) {return false;}
        CapabilityKey that = (CapabilityKey) o;
        // Group and name are compared with String.equals, while version goes through
        // Objects.equals, so two keys with a null version are equal.
        return group.equals(that.group) && name.equals(that.name) && Objects.equals(version, that.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(group, name, version);
    }
}
