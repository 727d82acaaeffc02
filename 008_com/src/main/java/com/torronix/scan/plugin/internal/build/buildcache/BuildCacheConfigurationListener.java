/*
 * When the build cache configuration is finalized and the cache is enabled, sends one event
 * describing the local and remote cache connectors; a disabled cache produces no event.
 */
package com.torronix.scan.plugin.internal.build.buildcache;

import com.torronix.scan.eventmodel.gradle.BuildCacheConfiguration_1_0;
import com.torronix.scan.eventmodel.gradle.buildcache.BuildCacheConnector_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.caching.internal.FinalizeBuildCacheConfigurationBuildOperationType;

final class BuildCacheConfigurationListener {

    static void register(EventSink eventSink, ListenerFactory operations) {
        operations.createListenerFor(FinalizeBuildCacheConfigurationBuildOperationType.class)
            .onFinish((ctx, details, result) -> {
                // With the cache disabled, no configuration event is sent at all, rather than one
                // whose connectors are marked disabled.
                if (result.isEnabled()) {
                    Timestamp t = ctx.getServices();
                    BuildCacheConnector_1_0 localConnector = toConnector(result.getLocal(), result.isLocalEnabled());
                    BuildCacheConnector_1_0 remoteConnector = toConnector(result.getRemote(), result.isRemoteEnabled());
                    eventSink.send(t, new BuildCacheConfiguration_1_0(
                        localConnector,
                        remoteConnector
                    ));
                }
            });
    }

    /**
     * A missing description still yields a connector holding only the boolean passed in, with
     * type, class name, config and push all null; otherwise the description's fields are copied
     * with that boolean last. The callers pass result.isLocalEnabled() or result.isRemoteEnabled()
     * as the connectorDisabled argument.
     */
    private static BuildCacheConnector_1_0 toConnector(FinalizeBuildCacheConfigurationBuildOperationType.Result.BuildCacheDescription connector, boolean connectorDisabled) {
        return connector == null
            ? new BuildCacheConnector_1_0(null, null, null, null, connectorDisabled)
            : new BuildCacheConnector_1_0(
            connector.getType(),
            connector.getClassName(),
            connector.getConfig(),
            connector.isPush(),
            connectorDisabled
        );
    }

    private BuildCacheConfigurationListener() {
    }
}
