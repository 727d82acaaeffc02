/*
 * Immutable holder that carries one configuration parent reference, fixed at construction and
 * exposed as a public final field.
 */
package com.torronix.scan.plugin.internal.configuration.parent;

import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;

public final class CollectionCallbackAggregator {
    public final ConfigurationParentRef_1_0 parentRef;

    public CollectionCallbackAggregator(ConfigurationParentRef_1_0 parent){
        this.parentRef = parent;
    }
}
