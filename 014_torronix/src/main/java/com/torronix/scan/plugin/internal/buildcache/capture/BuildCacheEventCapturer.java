/*
 * Converts Gradle local build cache load and store operations, plus remote-cache-disabled progress
 * notices, into scan events. Each event goes to either the task sink or the artifact transform
 * sink. Each start listener proceeds only during task or transform execution with a WorkItem in
 * context. It builds a load or store key, registers it on the operation context through ctx.ref,
 * and emits a started event carrying that key's id. The matching finish listener looks the key up
 * again by class, then emits a finished event using finishId and the recorded failure.
 */
package com.torronix.scan.plugin.internal.buildcache.capture;

import com.torronix.enterprise.java.exception.Exceptions;
import com.torronix.scan.eventmodel.gradle.BuildCacheLocalLoadFinished_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheLocalLoadStarted_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheLocalStoreFinished_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheLocalStoreStarted_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteDisabled_1_0;
import com.torronix.scan.eventmodel.gradle.buildcache.BuildCacheOperationType_1;
import com.torronix.scan.plugin.internal.capture.failure.ExceptionDataStore;
import com.torronix.scan.plugin.internal.graphnodes.WorkItem;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;
import com.torronix.scan.plugin.internal.operations.listeners.OperationContext;

import java.util.Objects;
import java.util.function.Predicate;

import org.gradle.caching.internal.operations.BuildCacheLocalLoadBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheLocalStoreBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheRemoteDisabledDueToFailureProgressDetails;

final class BuildCacheEventCapturer {

    static void registerListeners(EventSinkRouter buildCacheEventSink, BuildOperationRegistry operations, ExceptionDataStore exceptionDataStore, IdStore<OperationKey> idLoadStore, IdStore<OperationKey> idStoreStore) {
        // One filter instance is shared by both start listeners. It passes only when the context
        // exposes task execution or planned transform step details.
        final ExecutionTaskFilter executionFilter = new ExecutionTaskFilter();
        operations.on(BuildCacheLocalLoadBuildOperationType.class)
            .started((ctx, details) -> {
                // Only handle build cache operations that are started while executing a task or an artifact transformation
                if (!matches(executionFilter, ctx)) {
                    return;
                }
                // Even when the filter passes, a missing WorkItem skips the event, because the
                // started event needs its workId and the key needs its task flag.
                WorkItem workItem = ctx.find(WorkItem.class);
                if (workItem == null) {
                    return;
                }
                // ctx.ref registers the new key with this operation's context, which is where the
                // finished listener finds it. The key's id, drawn from idLoadStore, becomes the
                // load id in the event.
                buildCacheEventSink.selectSinkForWork(workItem).emit(ctx.startTime(), new BuildCacheLocalLoadStarted_1_0(workItem.workId, ctx.ref(new BuildCacheLoadKey(idLoadStore, new OperationKey(details.getCacheKey(), ctx.operationId(), workItem))).id(), details.getCacheKey()));
            })
            .finished((ctx, details, result, failure) -> {
                BuildCacheLoadKey loadKey = ctx.find(BuildCacheLoadKey.class);
                // No key here (for example when the start listener returned early) means no
                // finished event either, so finished events only follow captured starts.
                if (loadKey == null) {
                    return;
                }
                // Hit is null when there is no result, and archive size is set only on a hit. A
                // miss, for example, gives hit=false and size=null, while a hit of 2048 bytes
                // gives hit=true and size=2048.
                buildCacheEventSink.selectSinkForId(loadKey).emit(ctx.endTime(), new BuildCacheLocalLoadFinished_1_0(loadKey.finishId(), result != null ? result.isHit() : null, result != null && result.isHit() ? result.getArchiveSize() : null, exceptionDataStore.record(failure)));
            });

        operations.on(BuildCacheLocalStoreBuildOperationType.class)
            .started((ctx, details) -> {
                // Only handle build cache operations that are started while executing a task or an artifact transformation
                if (!matches(executionFilter, ctx)) {
                    return;
                }
                WorkItem workItem = ctx.find(WorkItem.class);
                if (workItem == null) {
                    return;
                }
                // Same pattern as the load start, but ids come from idStoreStore and the event
                // also carries the archive size to be stored.
                buildCacheEventSink.selectSinkForWork(workItem).emit(ctx.startTime(), new BuildCacheLocalStoreStarted_1_0(workItem.workId, ctx.ref(new BuildCacheStoreKey(idStoreStore, new OperationKey(details.getCacheKey(), ctx.operationId(), workItem))).id(), details.getCacheKey(), details.getArchiveSize()));
            })
            .finished((ctx, details, result, failure) -> {
                BuildCacheStoreKey storeKey = ctx.find(BuildCacheStoreKey.class);
                if (storeKey == null) {
                    return;
                }
                // Stored is null when no result was reported. The failure, if any, is recorded the
                // same way as for loads.
                buildCacheEventSink.selectSinkForId(storeKey).emit(ctx.endTime(), new BuildCacheLocalStoreFinished_1_0(storeKey.finishId(), result != null ? result.isStored() : null, exceptionDataStore.record(failure)));
            });

        operations.progress()
            .on(BuildCacheRemoteDisabledDueToFailureProgressDetails.class, (ctx, ignored, timestamp, details) -> {
                // This notice is not run through the execution filter, so it may arrive without a
                // WorkItem. The router then sends it to the task sink with a null work id.
                WorkItem workItem = ctx.find(WorkItem.class);
                BuildCacheOperationType_1 type = toOperationType(details.getOperationType());
                // requireNonNull makes a null failure id throw here instead of producing a
                // remote-disabled event without a failure reference.
                long failureId = Objects.requireNonNull(exceptionDataStore.record(details.getFailure()));
                // The event is created through a function of the work item because the router may
                // build it twice, once with the work reference and once without.
                buildCacheEventSink.send(workItem, timestamp, item -> new BuildCacheRemoteDisabled_1_0(
                    details.getBuildCacheConfigurationIdentifier(), details.getCacheKey(), type,
                    item == null ? null : item.workId, failureId));
            });
    }

    /**
     * Maps Gradle's operation type onto the event model's enum. Any constant other than LOAD or
     * STORE throws via Exceptions.unexpected.
     */
    private static BuildCacheOperationType_1 toOperationType(BuildCacheRemoteDisabledDueToFailureProgressDetails.BuildCacheOperationType operationType) {
        switch (operationType) {
            case LOAD: return BuildCacheOperationType_1.LOAD;
            case STORE: return BuildCacheOperationType_1.STORE;
            default:
                throw Exceptions.unexpected(operationType);
        }
    }

    private static boolean matches(Predicate<OperationContext> shouldCapturePredicate, OperationContext ctx) {
        return shouldCapturePredicate.test(ctx);
    }

    private BuildCacheEventCapturer() {
        // Prevent instances from being created
    }
}
