/*
 * Turns the result of Gradle's finalize-build-cache-configuration operation into a single
 * BuildCacheConfiguration_1_1 event. register attaches a finished listener. When a result exists,
 * the listener converts the local and remote cache descriptions with toConnector and marks each
 * enabled cache feature as used. It then sends the event, stamped with the operation's end time
 * and tagged with the build path from the operation details.
 */
package com.torronix.scan.plugin.internal.buildcache.capture;

import com.torronix.scan.eventmodel.gradle.BuildCacheConfiguration_1_1;
import com.torronix.scan.eventmodel.gradle.buildcache.BuildCacheConnector_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;
import com.torronix.scan.plugin.internal.capture.usage.LocalBuildCacheFeature;
import com.torronix.scan.plugin.internal.capture.usage.RemoteBuildCacheFeature;

import org.gradle.caching.internal.FinalizeBuildCacheConfigurationBuildOperationType;

final class BuildCacheConfigurationCapturer {
    static void register(EventSink eventSink, BuildOperationRegistry operations, LocalBuildCacheFeature localBuildCacheProductCapturer, RemoteBuildCacheFeature remoteBuildCacheProductCapturer) {
        operations.on(FinalizeBuildCacheConfigurationBuildOperationType.class)
            .finished((ctx, details, result, failure) -> {
                // An operation that finishes without a result produces no event and marks no
                // feature as used.
                if (result != null) {
                    Timestamp timestamp = ctx.endTime();
                    BuildCacheConnector_1_0 localConnector = toConnector(result.getLocal(), result.isLocalEnabled());
                    BuildCacheConnector_1_0 remoteConnector = toConnector(result.getRemote(), result.isRemoteEnabled());
                    // Each feature is marked from its own per-cache flag alone, independent of the
                    // overall isEnabled value that goes into the event.
                    if (result.isLocalEnabled()) {
                        localBuildCacheProductCapturer.markUsed();
                    }
                    if (result.isRemoteEnabled()) {
                        remoteBuildCacheProductCapturer.markUsed();
                    }
                    eventSink.send(timestamp, new BuildCacheConfiguration_1_1(localConnector, remoteConnector, result.isEnabled(), details.getBuildPath()));
                }
            });
    }

    /**
     * A null description still yields a connector with type, class name, config and push all null.
     * This way the event always carries both a local and a remote entry. The boolean is passed
     * through unchanged as the last constructor argument.
     */
    private static BuildCacheConnector_1_0 toConnector(FinalizeBuildCacheConfigurationBuildOperationType.Result.BuildCacheDescription connector, boolean connectorDisabled) {
        return connector == null
            ? new BuildCacheConnector_1_0(null, null, null, null, connectorDisabled)
            : new BuildCacheConnector_1_0(connector.getType(), connector.getClassName(), connector.getConfig(), connector.isPush(), connectorDisabled);
    }

    private BuildCacheConfigurationCapturer() {
        // Prevent instances from being created
    }
}
