/*
 * Feeds a ComponentDependency_2_1 into a KeyBuilder field by field, through one shared instance
 * that holds no state. The target, attempt details and request go in first, then attempted
 * reasons, attributes and capabilities through putAll, and the constraint last.
 */
package com.torronix.scan.plugin.internal.dependencies.hashing;

import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_1;
import com.torronix.scan.plugin.internal.ids.KeyBuilder;
import com.torronix.scan.plugin.internal.ids.ObjectHasher;

final class ComponentDependencyHasher implements ObjectHasher {

    static final ComponentDependencyHasher INSTANCE = new ComponentDependencyHasher();

    private ComponentDependencyHasher() {
    }

    public void hashComponentDependency(ComponentDependency_2_1 componentDependency, KeyBuilder spec) {
        spec.put(componentDependency.to);
        spec.put(componentDependency.attempted);
        spec.put(componentDependency.attemptedReason);
        spec.put(componentDependency.requested);
        spec.putAll(componentDependency.attemptedReasons);
        spec.putAll(componentDependency.attributes);
        spec.putAll(componentDependency.capabilities);
        spec.put(componentDependency.constraint);
    }

    @Override
    public void hash(Object componentDependency, KeyBuilder spec) {
        // The cast throws ClassCastException if any other type is passed in.
        hashComponentDependency((ComponentDependency_2_1) componentDependency, spec);
    }
}
