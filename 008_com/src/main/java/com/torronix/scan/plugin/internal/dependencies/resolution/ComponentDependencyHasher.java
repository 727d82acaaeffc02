/*
 * Feeds a component dependency into a hash sink field by field, each through the sink method for
 * its kind: single ids, a reason code, long lists and a constraint flag.
 */
package com.torronix.scan.plugin.internal.dependencies.resolution;

import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_1;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hasher;

final class ComponentDependencyHasher implements Hasher {

    static final ComponentDependencyHasher INSTANCE = new ComponentDependencyHasher();

    private ComponentDependencyHasher() {}

    public void hashComponentDependency(ComponentDependency_2_1 componentDependency, HashSink spec) {
        // The referenced ids are fed as they are.
        spec.hashLongObject(componentDependency.to);
        // The order of these calls is the order the sink receives values in, so moving a line
        // changes the fed sequence even when the field values stay equal.
        spec.hashLongObject(componentDependency.attempted);
        spec.hashInteger(componentDependency.attemptedReason);
        spec.hashLongObject(componentDependency.requested);
        spec.hashLongs(componentDependency.attemptedReasons);
        spec.hashLongs(componentDependency.attributes);
        spec.hashLongs(componentDependency.capabilities);
        spec.hashBoolean(componentDependency.constraint);
    }

    @Override
    public void hash(Object componentDependency, HashSink spec) {
        hashComponentDependency((ComponentDependency_2_1) componentDependency, spec);
    }
}
