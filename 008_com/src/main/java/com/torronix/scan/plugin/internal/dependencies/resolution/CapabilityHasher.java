/*
 * Feeds a capability into a hash sink as three strings in a fixed order (group, name, version),
 * through one shared instance that holds no state.
 */
package com.torronix.scan.plugin.internal.dependencies.resolution;

import com.torronix.scan.eventmodel.gradle.dependencies.Capability_1_0;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hasher;

final class CapabilityHasher implements Hasher {

    static final CapabilityHasher INSTANCE = new CapabilityHasher();

    private CapabilityHasher() {}

    public void hashCapability(Capability_1_0 capability, HashSink spec) {
        spec.hashString(capability.group);
        spec.hashString(capability.name);
        spec.hashString(capability.version);
    }

    @Override
    public void hash(Object capability, HashSink spec) {
        // A null argument passes the cast and then throws NullPointerException on the first field
        // read.
        hashCapability((Capability_1_0) capability, spec);
    }
}
