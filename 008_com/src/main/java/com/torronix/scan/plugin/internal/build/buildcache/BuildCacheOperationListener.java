/*
 * Turns build cache operations run for tasks into paired started and finished events for remote
 * loads, remote stores, archive unpacks and archive packs. Each start handler needs a task id in
 * its context, skips operations nested in artifact resolution, registers an operation id object as
 * a context service and sends the started event with that id. The matching finish handler looks
 * the object up and sends the finished event with its disposed id, the outcome and an exception id
 * for any failure. Remote loads and unpacks draw ids from one store; remote stores and packs draw
 * from another.
 */
package com.torronix.scan.plugin.internal.build.buildcache;

import com.torronix.scan.eventmodel.gradle.BuildCachePackFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCachePackStarted_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadStarted_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreStarted_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheUnpackFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCacheUnpackStarted_1_0;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.listeners.operation.ServiceProgressContext;
import com.torronix.scan.plugin.internal.taskevents.TaskIdEntry;

import org.gradle.api.internal.artifacts.ResolveArtifactsBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheArchivePackBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheArchiveUnpackBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheRemoteLoadBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheRemoteStoreBuildOperationType;

final class BuildCacheOperationListener {
    /**
     * Both stores are created per register call and captured by the handlers below, so ids are
     * shared only among the handlers of one registration.
     */
    static void register(EventSink eventSink, ListenerFactory operations, ExceptionDataStore exceptionDataStore) {
        IdStore<CacheKey> idLoadStore = HashBasedIdStore.createDefault();
        IdStore<CacheKey> idStore = HashBasedIdStore.createDefault();

        operations.createListenerFor(BuildCacheRemoteLoadBuildOperationType.class)
            .onStart((ctx, details) -> {
                // Operations with no task id in context are not reported, and no load id is
                // registered for them.
                TaskIdEntry idRef = ctx.findService(TaskIdEntry.class);
                if (idRef == null) {
                    return;
                }
                // Operations running inside artifact resolution are dropped the same way, before
                // any id is registered.
                if (isArtifactResolution(ctx)) {
                    return;
                }
                // The key pairs the build cache key string with the owning operation. It is
                // registered as a service so that onFinish can retrieve the same id object.
                eventSink.send(ctx.getDetails(), new BuildCacheRemoteLoadStarted_1_0(
                    idRef.getId(),
                    ctx.registerService(new CacheLoadOperationId(new CacheKey(details.getCacheKey(), ctx.getOwner()), idLoadStore)).getId(),
                    details.getCacheKey()
                ));
            }).onFinish((ctx, details, result, failure) -> {
                CacheLoadOperationId idRef = ctx.findService(CacheLoadOperationId.class);
                if (idRef == null) {
                    return;
                }
                // A null result, as on failure, leaves the hit flag null. The archive size is
                // reported only on a hit, so a miss gives hit false and size null.
                eventSink.send(ctx.getServices(), new BuildCacheRemoteLoadFinished_1_1(
                    idRef.dispose(),
                    result != null ? result.isHit() : null,
                    result != null && result.isHit() ? result.getArchiveSize() : null,
                    exceptionDataStore.toId(failure)
                ));
            });

        operations.createListenerFor(BuildCacheRemoteStoreBuildOperationType.class)
            .onStart((ctx, details) -> {
                TaskIdEntry idRef = ctx.findService(TaskIdEntry.class);
                if (idRef == null) {
                    return;
                }
                if (isArtifactResolution(ctx)) {
                    return;
                }
                // Unlike the remote load event, the store-started event also carries the archive
                // size from the operation details.
                eventSink.send(ctx.getDetails(), new BuildCacheRemoteStoreStarted_1_0(
                    idRef.getId(),
                    ctx.registerService(new CacheStoreOperationId(new CacheKey(details.getCacheKey(), ctx.getOwner()), idStore)).getId(),
                    details.getCacheKey(),
                    details.getArchiveSize()
                ));

            }).onFinish((ctx, details, result, failure) -> {
                CacheStoreOperationId idRef = ctx.findService(CacheStoreOperationId.class);
                if (idRef == null) {
                    return;
                }
                // stored is null when no result was delivered, and any failure is converted to an
                // exception id.
                eventSink.send(ctx.getServices(), new BuildCacheRemoteStoreFinished_1_1(
                    idRef.dispose(),
                    result != null ? result.isStored() : null,
                    exceptionDataStore.toId(failure)
                ));
            });

        operations.createListenerFor(BuildCacheArchiveUnpackBuildOperationType.class)
            .onStart((ctx, details) -> {
                TaskIdEntry taskIdRef = ctx.findService(TaskIdEntry.class);
                if (taskIdRef == null) {
                    return;
                }
                if (isArtifactResolution(ctx)) {
                    return;
                }
                // Unpack ids come from the same store as remote load ids and use the same
                // CacheLoadOperationId service type.
                long eventId = ctx.registerService(new CacheLoadOperationId(new CacheKey(details.getCacheKey(), ctx.getOwner()), idLoadStore)).getId();
                eventSink.send(ctx.getDetails(), new BuildCacheUnpackStarted_1_0(
                    taskIdRef.getId(),
                    eventId,
                    details.getCacheKey(),
                    details.getArchiveSize()
                ));
            }).onFinish((ctx, details, result, failure) -> {
                CacheLoadOperationId cacheLoadOperationIdRef = ctx.findService(CacheLoadOperationId.class);
                if (cacheLoadOperationIdRef == null) {
                    return;
                }
                // With no result the entry count is null; the exception id comes from the failure.
                eventSink.send(ctx.getServices(), new BuildCacheUnpackFinished_1_1(
                    cacheLoadOperationIdRef.dispose(),
                    result != null ? result.getArchiveEntryCount() : null,
                    exceptionDataStore.toId(failure)
                ));
            });

        operations.createListenerFor(BuildCacheArchivePackBuildOperationType.class)
            .onStart((ctx, details) -> {
                TaskIdEntry taskIdRef = ctx.findService(TaskIdEntry.class);
                if (taskIdRef == null) {
                    return;
                }
                if (isArtifactResolution(ctx)) {
                    return;
                }
                // Pack ids share idStore with remote stores through the CacheStoreOperationId
                // service.
                Timestamp t = ctx.getDetails();
                long task = taskIdRef.getId(),
                    id = ctx.registerService(new CacheStoreOperationId(new CacheKey(details.getCacheKey(), ctx.getOwner()), idStore)).getId();
                eventSink.send(t, new BuildCachePackStarted_1_0(
                    task,
                    id,
                    details.getCacheKey()
                ));
            }).onFinish((ctx, details, result, failure) -> {
                CacheStoreOperationId cacheStoreOperationIdRef = ctx.findService(CacheStoreOperationId.class);
                if (cacheStoreOperationIdRef == null) {
                    return;
                }
                Timestamp t = ctx.getServices();
                long id = cacheStoreOperationIdRef.dispose();
                // The archive size here comes from the result rather than from the details. Both
                // it and the entry count are null when no result is present.
                eventSink.send(t, new BuildCachePackFinished_1_1(
                    id,
                    result != null ? result.getArchiveSize() : null,
                    result != null ? result.getArchiveEntryCount() : null,
                    exceptionDataStore.toId(failure)
                ));
            });
    }

    // whether the operation runs as part of resolving artifacts
    private static boolean isArtifactResolution(ServiceProgressContext ctx) {
        return ctx.hasService(ResolveArtifactsBuildOperationType.Details.class);
    }

    /**
     * Equality and the Java hash code depend only on the owning operation id, while hashInto feeds
     * only the cache key string. So two keys for the same operation are equal even with different
     * strings, and keys from different operations share a content hash when their strings match.
     */
    static final class CacheKey implements Hashable {
        private final String cacheKey;
        /**
         * Compared with equals, so it must be non-null.
         */
        private final Object operationId;

        private CacheKey(String buildCacheKey, Object operationId) {
            this.cacheKey = buildCacheKey;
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

            CacheKey that = (CacheKey) o;
            return operationId.equals(that.operationId);
        }

        @Override
        public void hashInto(HashSink spec) {
            spec.hashString(cacheKey);
        }

        @Override
        public int hashCode() {
            return operationId.hashCode();
        }
    }

    private BuildCacheOperationListener() {
    }
}
