/*
 * Feeds a Component_2_2 into a KeyBuilder through one shared instance that holds no state.
 * Identity, selection reason and repository id go in one by one, then dependencies and selection
 * reasons through putAll.
 */
package com.torronix.scan.plugin.internal.dependencies.hashing;

import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_2;
import com.torronix.scan.plugin.internal.ids.KeyBuilder;
import com.torronix.scan.plugin.internal.ids.ObjectHasher;

final class ComponentHasher implements ObjectHasher {

    static final ComponentHasher INSTANCE = new ComponentHasher();

    private ComponentHasher() {
    }


    public void hashComponent(Component_2_2 component, KeyBuilder spec) {
        spec.put(component.identity);
        spec.put(component.selectionReason);
        spec.put(component.repositoryId);
        spec.putAll(component.dependencies);
        spec.putAll(component.selectionReasons);
    }

    @Override
    public void hash(Object component, KeyBuilder spec) {
        // A non-Component_2_2 argument fails with ClassCastException at this cast.
        hashComponent((Component_2_2) component, spec);
    }

}
