/*
 * Wraps a capability's group, name and version as an immutable key; fromCapability copies the
 * three values, and equals, hashCode and writeTo all read the same three fields.
 */
package com.torronix.scan.plugin.internal.transforms;

import java.util.Objects;

import org.gradle.operations.dependencies.variants.Capability;

import com.torronix.scan.plugin.internal.keys.KeyBuilder;
import com.torronix.scan.plugin.internal.keys.Keyable;

/**
 * A {@link Capability} equivalent usable as a lookup key; the version may be null.
 */
public final class CapabilityKey implements Keyable {
    final String group;
    final String name;
    final String version;

    private CapabilityKey(String group, String name, String version) {
        this.group = group;
        this.name = name;
        this.version = version;
    }

    public static CapabilityKey fromCapability(Capability capability) {
        return new CapabilityKey(capability.getGroup(), capability.getName(), capability.getVersion());
    }

    @Override
    public void writeTo(KeyBuilder spec) {
        // The fixed group, name, version order is part of the built key, so reordering these calls
        // changes every key built from a capability.
        spec.add(group);
        spec.add(name);
        spec.add(version);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CapabilityKey other = (CapabilityKey) o;
        // group and name are dereferenced directly, so they must be non-null here; version may be
        // null and is compared null-safely.
        return group.equals(other.group) && name.equals(other.name) && Objects.equals(version, other.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(group, name, version);
    }
}
