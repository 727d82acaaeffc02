/*
 * Turns the finish of Gradle's build cache configuration finalization into one
 * BuildCacheConfiguration_1_1 event. The event is built from the local and remote connector
 * descriptions, the overall enabled flag and the build path, and is sent with the finish
 * timestamp.
 */
package com.torronix.scan.plugin.internal.buildcache;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.BuildCacheConfiguration_1_1;
import com.torronix.scan.eventmodel.gradle.buildcache.BuildCacheConnector_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.caching.internal.FinalizeBuildCacheConfigurationBuildOperationType;

final class BuildCacheConfigurationEvents {

    static void register(EventSink eventSink, ListenerFactory operations) {
        // Only a finish callback is registered, so nothing is sent at start, and the timestamp is
        // the value taken from finishContext.getServices().
        operations.createListenerFor(FinalizeBuildCacheConfigurationBuildOperationType.class).onFinish((finishContext, details, result) -> {
            Timestamp timestamp = finishContext.getServices();
            BuildCacheConnector_1_0 local = toConnector(result.getLocal(), result.isLocalEnabled());
            BuildCacheConnector_1_0 remote = toConnector(result.getRemote(), result.isRemoteEnabled());
            eventSink.send(
                timestamp,
                new BuildCacheConfiguration_1_1(
                    local,
                    remote,
                    result.isEnabled(),
                    details.getBuildPath()
                )
            );
        });
    }

    /**
     * A null description yields a connector whose type, class name, config and push are all null.
     * The boolean argument goes through unchanged as the last field in both branches.
     */
    private static BuildCacheConnector_1_0 toConnector(@Nullable FinalizeBuildCacheConfigurationBuildOperationType.Result.BuildCacheDescription connector, boolean connectorDisabled) {
        return connector == null
            ? new BuildCacheConnector_1_0(null, null, null, null, connectorDisabled)
            : new BuildCacheConnector_1_0(connector.getType(), connector.getClassName(), connector.getConfig(), connector.isPush(), connectorDisabled);
    }

    private BuildCacheConfigurationEvents() {
    }

}
