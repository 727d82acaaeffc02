/*
 * Emits a started and a finished event for each buildSrc build operation. The start handler
 * registers a BuildSrcStartKeyStore on the operation, assigns an id from an id store that hashes
 * keys by build path, and sends the id with the build path. The finish handler reads the same
 * entry's current id and sends it with the finish timestamp.
 */
package com.torronix.scan.plugin.internal.buildsrc;

import com.torronix.scan.eventmodel.gradle.BuildSrcBuildFinished_1_0;
import com.torronix.scan.eventmodel.gradle.BuildSrcBuildStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.idstore.Hashing2;
import com.torronix.scan.plugin.internal.idstore.IdStore;

import org.gradle.initialization.buildsrc.BuildBuildSrcBuildOperationType;

final class BuildSrcEventListeners {

    static void registerListeners(
        EventSink eventSink,
        ListenerFactory operations
    ) {
        // Created once per registration, so every buildSrc operation seen by these listeners
        // shares this store.
        IdStore operationIdStore = Hashing2.newIdStoreWith(BuildSrcOperationKey.buildPathExtractor);

        operations.createListenerFor(BuildBuildSrcBuildOperationType.class).onStart((context, details) -> {
            Timestamp startTimestamp = context.getDetails();
            String buildPath = details.getBuildPath();
            long operationId = context.registerService(new BuildSrcStartKeyStore(
                new BuildSrcOperationKey(buildPath, context.getOwner()), operationIdStore)).assignId();
            eventSink.send(startTimestamp, new BuildSrcBuildStarted_1_0(operationId, buildPath));
        }).onFinish((finishContext, details, result) -> {
            Timestamp finishTimestamp = finishContext.getServices();
            // No null check is needed here, because the start handler registers this entry for
            // every such operation without filtering.
            long operationId = finishContext.getService(BuildSrcStartKeyStore.class).currentId();
            eventSink.send(finishTimestamp, new BuildSrcBuildFinished_1_0(operationId));
        });
    }

    private BuildSrcEventListeners() {
    }

}
