/*
 * Feeds a component into a hash sink: its identity, selection reason and repository id, then its
 * dependency and selection reason lists, in that order.
 */
package com.torronix.scan.plugin.internal.dependencies.resolution;

import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_2;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hasher;

final class ComponentHasher implements Hasher {

    static final ComponentHasher INSTANCE = new ComponentHasher();

    private ComponentHasher() {}

    public void hashComponent(Component_2_2 component, HashSink spec) {
        spec.hashLong(component.identity);
        spec.hashInteger(component.selectionReason);
        spec.hashLongObject(component.repositoryId);
        // These lists go in as long values through hashLongs, the same way the component
        // dependency hasher feeds its own lists.
        spec.hashLongs(component.dependencies);
        spec.hashLongs(component.selectionReasons);
    }

    @Override
    public void hash(Object component, HashSink spec) {
        hashComponent((Component_2_2) component, spec);
    }
}
