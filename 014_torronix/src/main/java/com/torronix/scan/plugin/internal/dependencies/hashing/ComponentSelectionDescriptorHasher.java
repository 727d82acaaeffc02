/*
 * Feeds a ComponentSelectionDescriptor_1_0 into a KeyBuilder as its cause followed by its
 * description. It uses one shared instance that holds no state, reached through INSTANCE because
 * the constructor is private.
 */
package com.torronix.scan.plugin.internal.dependencies.hashing;

import com.torronix.scan.eventmodel.gradle.dependencies.ComponentSelectionDescriptor_1_0;
import com.torronix.scan.plugin.internal.ids.KeyBuilder;
import com.torronix.scan.plugin.internal.ids.ObjectHasher;

class ComponentSelectionDescriptorHasher implements ObjectHasher {

    static final ComponentSelectionDescriptorHasher INSTANCE = new ComponentSelectionDescriptorHasher();

    private ComponentSelectionDescriptorHasher() {
    }

    public void hashComponentSelectionDescriptor(ComponentSelectionDescriptor_1_0 componentSelectionDescriptor, KeyBuilder spec) {
        spec.put(componentSelectionDescriptor.cause);
        spec.put(componentSelectionDescriptor.description);

    }

    @Override
    public void hash(Object componentSelectionDescriptor, KeyBuilder spec) {
        // Casting the plain Object argument throws ClassCastException for any other type.
        hashComponentSelectionDescriptor((ComponentSelectionDescriptor_1_0) componentSelectionDescriptor, spec);
    }
}
