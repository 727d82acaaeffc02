/*
 * Emits started and finished events for remote cache loads, remote cache stores, archive unpacks
 * and archive packs that run inside task execution. Each start handler registers a key-store entry
 * on the operation as a service, assigns an id from it and sends that id with the task id. The
 * matching finish handler looks the entry up by type, reuses its current id, and sends the outcome
 * data together with the recorded failure. Load and unpack entries draw from one id store, and
 * store and pack entries draw from the other.
 */
package com.torronix.scan.plugin.internal.buildcache;

import com.torronix.scan.eventmodel.gradle.BuildCachePackFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCachePackStarted_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadStarted_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreStarted_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheUnpackFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCacheUnpackStarted_1_0;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.task.TaskIdStoreEntry;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.gradle.operations.OperationStartContext;
import com.torronix.scan.plugin.internal.idstore.BuildSpec;
import com.torronix.scan.plugin.internal.idstore.Fingerprinted;
import com.torronix.scan.plugin.internal.idstore.Hashing2;
import com.torronix.scan.plugin.internal.idstore.IdStore;

import org.gradle.api.internal.artifacts.ResolveArtifactsBuildOperationType;
import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheArchivePackBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheArchiveUnpackBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheRemoteLoadBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheRemoteStoreBuildOperationType;

final class BuildCacheOperationListeners {

    static void registerListeners(
        EventSink eventSink,
        ListenerFactory operations,
        ExceptionDataStore exceptionDataStore
    ) {
        // Remote loads and unpacks share one id store, remote stores and packs the other.
        IdStore loadOperationKeyIdStore = Hashing2.newIdStore();
        IdStore storeOperationKeyIdStore = Hashing2.newIdStore();

        // When the start is filtered out, no LoadOperationKeyStore is registered, so the finish
        // handler finds none and sends nothing.
        operations.createListenerFor(BuildCacheRemoteLoadBuildOperationType.class)
            .onStart((context, details) -> {
                if (!isTaskExecution(context)) {
                    return;
                }
                String cacheKey = details.getCacheKey();

                // The key store is registered on this operation before assignId is called, which
                // is what lets the finish handler find it by type and read the same id through
                // currentId.
                eventSink.send(context.getDetails(), new BuildCacheRemoteLoadStarted_1_0(
                    context.getService(TaskIdStoreEntry.class).id(),
                    context.registerService(new LoadOperationKeyStore(
                        new BuildCacheOperationKey(cacheKey, context.getOwner()), loadOperationKeyIdStore)).assignId(),
                    cacheKey
                ));
            }).onFinishWithFailure((finishContext, details, result, failure) -> {

            LoadOperationKeyStore loadOperationKeyStore = finishContext.findService(LoadOperationKeyStore.class);
            // Null means the start handler skipped this operation, so a finished event is never
            // sent without its started event.
            if (loadOperationKeyStore == null) {
                return;
            }
            // The result can be null on failure. A hit reports its archive size, a miss gives
            // hit=false with a null size, and a null result gives null for both.
            eventSink.send(finishContext.getServices(), new BuildCacheRemoteLoadFinished_1_1(
                loadOperationKeyStore.currentId(),
                result != null ? result.isHit() : null,
                result != null && result.isHit() ? result.getArchiveSize() : null,
                exceptionDataStore.record(failure)
            ));
        });

        // Remote store mirrors the load pair but uses StoreOperationKeyStore and the store id
        // store, and its start event also carries the archive size from the details.
        operations.createListenerFor(BuildCacheRemoteStoreBuildOperationType.class)
            .onStart((context, details) -> {
                if (!isTaskExecution(context)) {
                    return;
                }
                String cacheKey = details.getCacheKey();

                eventSink.send(context.getDetails(), new BuildCacheRemoteStoreStarted_1_0(
                    context.getService(TaskIdStoreEntry.class).id(),
                    context.registerService(new StoreOperationKeyStore(
                        new BuildCacheOperationKey(cacheKey, context.getOwner()), storeOperationKeyIdStore)).assignId(),
                    cacheKey,
                    details.getArchiveSize()
                ));
            }).onFinishWithFailure((finishContext, details, result, failure) -> {

            StoreOperationKeyStore operationKeyStore = finishContext.findService(StoreOperationKeyStore.class);
            if (operationKeyStore == null) {
                return;
            }
            // The stored flag is null when there is no result, and the failure is recorded in
            // either case, with the value that record returns put into the event.
            eventSink.send(finishContext.getServices(), new BuildCacheRemoteStoreFinished_1_1(
                operationKeyStore.currentId(),
                result != null ? result.isStored() : null,
                exceptionDataStore.record(failure)
            ));
        });

        operations.createListenerFor(BuildCacheArchiveUnpackBuildOperationType.class)
            .onStart((context, details) -> {
                if (!isTaskExecution(context)) {
                    return;
                }
                String cacheKey = details.getCacheKey();
                long archiveSize = details.getArchiveSize();
                // The id comes from the same load id store as remote loads, and it is assigned
                // before the event so that it can be passed in.
                long operationId = context.registerService(new LoadOperationKeyStore(
                    new BuildCacheOperationKey(cacheKey, context.getOwner()), loadOperationKeyIdStore)).assignId();

                eventSink.send(context.getDetails(), new BuildCacheUnpackStarted_1_0(
                    context.getService(TaskIdStoreEntry.class).id(),
                    operationId,
                    cacheKey,
                    archiveSize
                ));
            }).onFinishWithFailure((finishContext, details, result, failure) -> {

            LoadOperationKeyStore loadOperationKeyStore = finishContext.findService(LoadOperationKeyStore.class);
            if (loadOperationKeyStore == null) {
                return;
            }
            // The entry count is null without a result.
            eventSink.send(finishContext.getServices(), new BuildCacheUnpackFinished_1_1(
                loadOperationKeyStore.currentId(),
                result != null ? result.getArchiveEntryCount() : null,
                exceptionDataStore.record(failure)
            ));
        });

        operations.createListenerFor(BuildCacheArchivePackBuildOperationType.class)
            .onStart((context, details) -> {
                if (!isTaskExecution(context)) {
                    return;
                }
                Timestamp startTimestamp = context.getDetails();
                String cacheKey = details.getCacheKey();
                // Packs use the store-side id store, shared with remote stores.
                long operationId = context.registerService(new StoreOperationKeyStore(
                    new BuildCacheOperationKey(cacheKey, context.getOwner()), storeOperationKeyIdStore)).assignId();

                eventSink.send(startTimestamp, new BuildCachePackStarted_1_0(
                    context.getService(TaskIdStoreEntry.class).id(),
                    operationId,
                    cacheKey
                ));
            }).onFinishWithFailure((finishContext, details, result, failure) -> {

                StoreOperationKeyStore operationKeyStore = finishContext.findService(StoreOperationKeyStore.class);
                if (operationKeyStore == null) {
                    return;
                }
                Timestamp finishTimestamp = finishContext.getServices();
                long operationKeyId = operationKeyStore.currentId();

                // Archive size and entry count both come from the result, each null without one,
                // whereas a remote store takes its size from the start details.
                eventSink.send(finishTimestamp, new BuildCachePackFinished_1_1(
                    operationKeyId,
                    result != null ? result.getArchiveSize() : null,
                    result != null ? result.getArchiveEntryCount() : null,
                    exceptionDataStore.record(failure)
                ));
            });
    }

    // Only cache operations run by a task, not those from artifact resolution.
    private static boolean isTaskExecution(OperationStartContext ctx) {
        // Both checks are needed, because an operation nested in a task that is also under
        // artifact resolution must be rejected.
        return ctx.isWithin(ExecuteTaskBuildOperationType.Details.class)
            && !ctx.isWithin(ResolveArtifactsBuildOperationType.Details.class);
    }

    /**
     * Key held by the id store entries. hashInto feeds only the cache key into the hash spec,
     * while equals and hashCode use only the owning operation. Two operations with the same cache
     * key therefore hash alike but stay unequal.
     */
    static final class BuildCacheOperationKey implements Fingerprinted {

        private final String cacheKey;
        private final Object operationId;

        private BuildCacheOperationKey(String cacheKey, Object operationId) {
            this.cacheKey = cacheKey;
            this.operationId = operationId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            BuildCacheOperationKey that = (BuildCacheOperationKey) o;
            // operationId is context.getOwner() from the start handler, and cacheKey plays no part
            // in equality.
            return operationId.equals(that.operationId);
        }

        @Override
        public void hashInto(BuildSpec hashingSpec) {
            hashingSpec.put(cacheKey);
        }

        @Override
        public int hashCode() {
            return operationId.hashCode();
        }
    }

    private BuildCacheOperationListeners() {
    }

}
