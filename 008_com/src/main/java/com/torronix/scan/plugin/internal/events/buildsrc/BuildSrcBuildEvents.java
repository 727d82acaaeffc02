/*
 * Turns each buildSrc build operation into a started and a finished event that share one id. On
 * start, a BuildSrcIdRef wrapping the build path and the context owner is registered on the
 * operation context, and its id goes into the started event. On finish, the same ref is fetched
 * from the context, and dispose() returns the id sent in the finished event. The id store is
 * created once per register call and shared by every operation this listener sees.
 */
package com.torronix.scan.plugin.internal.events.buildsrc;

import com.torronix.scan.eventmodel.gradle.BuildSrcBuildFinished_1_0;
import com.torronix.scan.eventmodel.gradle.BuildSrcBuildStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.initialization.buildsrc.BuildBuildSrcBuildOperationType;

final class BuildSrcBuildEvents {

    static void register(EventSink eventSink, ListenerFactory operations) {
        IdStore<BuildPathKey> idStore = HashBasedIdStore.create(BuildPathKey.SPEC);
        operations
            .createListenerFor(BuildBuildSrcBuildOperationType.class)
            .onStart((ctx, details) -> {
                Timestamp timestamp = ctx.getDetails();
                String buildPath = details.getBuildPath();
                // The key pairs the build path with the owner, so its equality follows the owner
                // while its hash through SPEC follows the path.
                long id = ctx.registerService(new BuildSrcIdRef(new BuildPathKey(buildPath, ctx.getOwner()), idStore)).getId();
                eventSink.send(timestamp, new BuildSrcBuildStarted_1_0(id, buildPath));
            })
            .onFinish((ctx, details, result) -> {
                Timestamp timestamp = ctx.getServices();
                long id = ctx.getService(BuildSrcIdRef.class).dispose();
                eventSink.send(timestamp, new BuildSrcBuildFinished_1_0(id));
            });
    }

    /**
     * Hide utility class constructor.
     */
    private BuildSrcBuildEvents() {}

}
