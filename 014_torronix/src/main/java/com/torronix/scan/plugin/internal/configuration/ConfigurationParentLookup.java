/*
 * Returns the configuration parent reference held by a CollectionCallbackAggregator found in an
 * operation's service context, or null when the context has none.
 */
package com.torronix.scan.plugin.internal.configuration;

import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.plugin.internal.configuration.parent.CollectionCallbackAggregator;
import com.torronix.scan.plugin.internal.listeners.operation.ServiceLookup;

public final class ConfigurationParentLookup {
    /**
     * LoadOperationEvents calls this before registering an operation's own aggregator, so the
     * result names the enclosing parent.
     */
    public static ConfigurationParentRef_1_0 configurationParentRef(ServiceLookup ctx) {
        CollectionCallbackAggregator aggregator = ctx.findService(CollectionCallbackAggregator.class);
        if (aggregator != null) {
            return aggregator.parentRef;
        } else {
            return null;
        }
    }
}
