package com.torronix.scan.plugin.internal.configuration;

import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.plugin.internal.capture.callbacks.CollectionCallbackAggregator;
import com.torronix.scan.plugin.internal.operations.listeners.OperationContext;

/**
 * Finds the configuration parent of the running operation from the CollectionCallbackAggregator
 * attached to its context; returns null if none is attached.
 */
public final class ConfigurationParentLookup {
    public static ConfigurationParentRef_1_0 configurationParentRef(OperationContext ctx) {
        CollectionCallbackAggregator aggregator = ctx.find(CollectionCallbackAggregator.class);
        if (aggregator != null) {
            return aggregator.parentRef;
        } else {
            return null;
        }
    }
}
