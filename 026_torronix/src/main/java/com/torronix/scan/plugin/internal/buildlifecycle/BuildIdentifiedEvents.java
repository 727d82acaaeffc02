/*
 * Registers listeners that turn build progress notifications into events: first the
 * project-loading listeners from ProjectLoadingEvents, then one that sends a BuildIdentified_1_0
 * event carrying the build path whenever a BuildIdentifiedProgressDetails notification arrives.
 */
package com.torronix.scan.plugin.internal.buildlifecycle;

import com.torronix.scan.eventmodel.gradle.BuildIdentified_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.initialization.BuildIdentifiedProgressDetails;

final class BuildIdentifiedEvents {

    static void registerAll(EventSink eventSink, ListenerFactory operationRegistry) {
        ProjectLoadingEvents.registerAll(eventSink, operationRegistry);
        registerBuildIdentified(eventSink, operationRegistry);
    }

    private static void registerBuildIdentified(EventSink eventSink, ListenerFactory operationRegistry) {
        operationRegistry
            .progress()
            .onProgress(BuildIdentifiedProgressDetails.class, (ctx, op, id, progress) -> {
                // The event is sent against the context owner's id, not the progress
                // notification's own id.
                eventSink.sendIfPresent(ctx.getOwner(), new BuildIdentified_1_0(progress.getBuildPath()));
            });
    }

    private BuildIdentifiedEvents() {
    }

}
