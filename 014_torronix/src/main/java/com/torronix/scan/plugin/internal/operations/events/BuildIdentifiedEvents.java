/*
 * Adds a progress listener on top of the listeners registered by LoadOperationEvents. Its events
 * are stamped with the progress notification's timestamp rather than an operation start or finish.
 */
package com.torronix.scan.plugin.internal.operations.events;

import com.torronix.scan.eventmodel.gradle.BuildIdentified_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.initialization.BuildIdentifiedProgressDetails;

/**
 * Registers the load operation events and reports a build identified event
 * for each {@link BuildIdentifiedProgressDetails} progress notification.
 */
final class BuildIdentifiedEvents {
    static void register(EventSink consumer, ListenerFactory operationRegistry) {
        LoadOperationEvents.register(consumer, operationRegistry);

        registerBuildIdentified(consumer, operationRegistry);
    }

    private static void registerBuildIdentified(EventSink consumer, ListenerFactory operationRegistry) {
        operationRegistry.forAllOperations()
                .onProgress(
                        BuildIdentifiedProgressDetails.class,
                        (ctx, details, ts, progress) -> {
                            // The event's only data is the build path carried by the progress
                            // notification.
                            consumer.send(ts, new BuildIdentified_1_0(progress.getBuildPath()));
                        }
                );
    }

    private BuildIdentifiedEvents() {}
}
