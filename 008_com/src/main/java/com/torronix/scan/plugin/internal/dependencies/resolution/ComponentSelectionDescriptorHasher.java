/*
 * Feeds a component selection descriptor into a hash sink as two strings, cause then description,
 * through one shared instance with a private constructor.
 */
package com.torronix.scan.plugin.internal.dependencies.resolution;

import com.torronix.scan.eventmodel.gradle.dependencies.ComponentSelectionDescriptor_1_0;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hasher;

/**
 * Not declared final, yet the private constructor leaves INSTANCE as the only object that code
 * outside this class can get.
 */
class ComponentSelectionDescriptorHasher implements Hasher {

    static final ComponentSelectionDescriptorHasher INSTANCE = new ComponentSelectionDescriptorHasher();

    private ComponentSelectionDescriptorHasher() {}

    public void hashComponentSelectionDescriptor(ComponentSelectionDescriptor_1_0 componentSelectionDescriptor, HashSink spec) {
        spec.hashString(componentSelectionDescriptor.cause);
        spec.hashString(componentSelectionDescriptor.description);
    }

    @Override
    public void hash(Object componentSelectionDescriptor, HashSink spec) {
        hashComponentSelectionDescriptor((ComponentSelectionDescriptor_1_0) componentSelectionDescriptor, spec);
    }
}
