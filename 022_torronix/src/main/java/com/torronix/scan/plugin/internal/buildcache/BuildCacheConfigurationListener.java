/*
 * Emits one build cache configuration event when Gradle finishes finalising its build cache
 * configuration. The finished operation's result supplies the overall enabled flag and
 * descriptions of the local and remote caches, which toConnector turns into connector records. The
 * build path comes from the operation details.
 */
package com.torronix.scan.plugin.internal.buildcache;

import com.torronix.scan.eventmodel.gradle.BuildCacheConfiguration_1_1;
import com.torronix.scan.eventmodel.gradle.buildcache.BuildCacheConnector_1_0;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.context.EventContext;
import com.torronix.scan.plugin.internal.operations.listener.OperationListenerRegistry;

import org.gradle.caching.internal.FinalizeBuildCacheConfigurationBuildOperationType;

final class BuildCacheConfigurationListener {

    static void register(EventSink eventSink, OperationListenerRegistry operations) {
        operations.on(FinalizeBuildCacheConfigurationBuildOperationType.class)
            .onFinished((context, details, result, failure) -> {
                // When the operation ends without a result, nothing is emitted, so no
                // configuration event is produced for it.
                if (result != null) {
                    EventContext eventContext = context.finishEventContext();
                    BuildCacheConnector_1_0 localConnector = toConnector(result.getLocal(), result.isLocalEnabled());
                    BuildCacheConnector_1_0 remoteConnector = toConnector(result.getRemote(), result.isRemoteEnabled());
                    eventSink.emit(eventContext,
                        new BuildCacheConfiguration_1_1(localConnector, remoteConnector,
                            result.isEnabled(), details.getBuildPath()));
                }
            });
    }

    /**
     * A missing cache description still yields a connector, with null type, class name, config and
     * push fields, so an emitted event carries both a local and a remote entry. The last argument
     * is the local or remote enabled flag that the caller passes in.
     */
    private static BuildCacheConnector_1_0 toConnector(FinalizeBuildCacheConfigurationBuildOperationType.Result.BuildCacheDescription connector,
                                                       boolean connectorDisabled) {
        return connector == null
            ? new BuildCacheConnector_1_0(null, null, null, null, connectorDisabled)
            : new BuildCacheConnector_1_0(connector.getType(), connector.getClassName(), connector.getConfig(), connector.isPush(), connectorDisabled);
    }

    private BuildCacheConfigurationListener() {

    }

}
