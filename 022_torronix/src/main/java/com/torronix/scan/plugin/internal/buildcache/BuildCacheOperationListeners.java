/*
 * Turns Gradle build cache operations (remote load, remote store, archive unpack and archive pack)
 * into paired started and finished events for the sink. Each onStarted handler asks a predicate
 * chosen by Gradle version whether the operation runs within task execution. If it does, the
 * handler attaches a state object holding an id to the operation context and emits the start
 * event. The matching onFinished handler finds that state, takes the id from it and emits the
 * finish event. Remote loads and unpacks share one id store, and remote stores and packs share
 * another.
 */
package com.torronix.scan.plugin.internal.buildcache;

import com.torronix.enterprise.agent.buildcache.http.RejectedStoreReason;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion2;
import com.torronix.enterprise.version.gradle.GradleVersionFeature;
import com.torronix.scan.eventmodel.gradle.BuildCacheArtifactRejectedReason_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCachePackFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCachePackStarted_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadStarted_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreFinished_1_2;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreStarted_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheUnpackFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCacheUnpackStarted_1_0;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.transforms.NodeIdEntry;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.context.EventContext;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStores;
import com.torronix.scan.plugin.internal.ids.KeyBuilder;
import com.torronix.scan.plugin.internal.ids.Keyable;
import com.torronix.scan.plugin.internal.operations.listener.OperationContext;
import com.torronix.scan.plugin.internal.operations.listener.OperationListenerRegistry;

import java.util.function.Predicate;

import org.gradle.api.internal.artifacts.ResolveArtifactsBuildOperationType;
import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheArchivePackBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheArchiveUnpackBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheRemoteLoadBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheRemoteStoreBuildOperationType;
import org.gradle.internal.execution.steps.CaptureStateBeforeExecutionStep;

final class BuildCacheOperationListeners {

    static void register(EventSink eventSink, OperationListenerRegistry operations, ExceptionDataStore exceptionDataStore,
                         BuildAgentVersion2 gradleVersion) {
        // Shared by the remote load and unpack listeners; each captured operation attaches a
        // LoadOperationState built on this store.
        IdStore loadIdStore = IdStores.create();
        // From the Gradle version that has a capture-state-before-execution operation onward,
        // operations nested inside it are excluded as well; older versions use only the task
        // check.
        Predicate<OperationContext> shouldCapturePredicate = gradleVersion.isAtLeast(GradleVersionFeature.CAPTURE_STATE_BEFORE_EXECUTION_OPERATION)
            ? new ExecutionCapturePredicate()
            : new TaskExecutionPredicate();
        // Counterpart of loadIdStore for remote store and pack operations.
        IdStore storeIdStore = IdStores.create();

        operations.on(BuildCacheRemoteLoadBuildOperationType.class)
            .onStarted((context, details) -> {
                // Only captured operations get a state attached; the progress and finish handlers
                // rely on this to recognise skipped ones.
                if (shouldCapture(shouldCapturePredicate, context)) {
                    // The node id comes from the NodeIdEntry that require looks up. The operation
                    // id is the id of the state just attached, whose identity pairs the cache key
                    // with this operation's id.
                    eventSink.emit(context.startEventContext(),
                        new BuildCacheRemoteLoadStarted_1_0(context.require(NodeIdEntry.class).getId(),
                            context.attach(new LoadOperationState(
                                new CacheKeyIdentity(details.getCacheKey(), context.operationId()),
                                loadIdStore
                            )).getId(),
                            details.getCacheKey()));
                }
            })
            .onFinished((context, details, result, failure) -> {
                // A missing state means onStarted filtered this operation out, so nothing is
                // emitted.
                LoadOperationState loadState = context.find(LoadOperationState.class);
                if (loadState == null) {
                    return; // not captured
                }
                // Hit is null when the operation ended without a result, and the archive size is
                // sent only on a hit. For example, a miss gives hit false and size null.
                eventSink.emit(context.finishEventContext(), new BuildCacheRemoteLoadFinished_1_1(
                    loadState.releaseId(),
                    result != null ? result.isHit() : null,
                    result != null && result.isHit() ? result.getArchiveSize() : null,
                    exceptionDataStore.capture(failure)));
            });

        operations.on(BuildCacheRemoteStoreBuildOperationType.class)
            .onStarted((context, details) -> {
                if (shouldCapture(shouldCapturePredicate, context)) {
                    eventSink.emit(context.startEventContext(),
                        new BuildCacheRemoteStoreStarted_1_0(context.require(NodeIdEntry.class).getId(),
                            context.attach(new StoreOperationState(
                                new CacheKeyIdentity(details.getCacheKey(), context.operationId()),
                                storeIdStore
                            )).getId(),
                            details.getCacheKey(), details.getArchiveSize()));
                }
            })
            .onProgress(RejectedStoreReason.class, (context, details, result, reason) -> {
                // A RejectedStoreReason reported as progress is only remembered on the state here;
                // it is turned into event data when the store finishes.
                StoreOperationState storeState = context.find(StoreOperationState.class);
                if (storeState == null) {
                    return; // not captured
                }
                storeState.rejectedReason = reason;
            })
            .onFinished((context, details, result, failure) -> {
                StoreOperationState storeState = context.find(StoreOperationState.class);
                if (storeState == null) {
                    return; // not captured
                }
                // Stored is null without a result. The rejected reason is sent only when a result
                // exists and says the artifact was not stored.
                eventSink.emit(context.finishEventContext(),
                    new BuildCacheRemoteStoreFinished_1_2(
                        storeState.releaseId(),
                        result != null ? result.isStored() : null,
                        exceptionDataStore.capture(failure),
                        toRejectedReason(result, storeState.rejectedReason)
                    ));
            });

        operations.on(BuildCacheArchiveUnpackBuildOperationType.class)
            .onStarted((context, details) -> {
                if (shouldCapture(shouldCapturePredicate, context)) {
                    // Unpacks use the load id store, the same one remote loads use; the state is
                    // attached before the start event context is taken.
                    long operationId = context.attach(new LoadOperationState(
                        new CacheKeyIdentity(details.getCacheKey(), context.operationId()),
                        loadIdStore
                    )).getId();
                    eventSink.emit(context.startEventContext(),
                        new BuildCacheUnpackStarted_1_0(context.require(NodeIdEntry.class).getId(), operationId,
                            details.getCacheKey(), details.getArchiveSize()));
                }
            })
            .onFinished((context, details, result, failure) -> {
                LoadOperationState loadState = context.find(LoadOperationState.class);
                if (loadState == null) {
                    return; // not captured
                }
                // Entry count is null when unpacking ended without a result.
                eventSink.emit(context.finishEventContext(), new BuildCacheUnpackFinished_1_1(
                    loadState.releaseId(),
                    result != null ? result.getArchiveEntryCount() : null,
                    exceptionDataStore.capture(failure)));
            });

        operations.on(BuildCacheArchivePackBuildOperationType.class)
            .onStarted((context, details) -> {
                if (shouldCapture(shouldCapturePredicate, context)) {
                    EventContext eventContext = context.startEventContext();
                    // Packs use the store id store, pairing them with remote stores; this state
                    // never receives a rejected reason, because only the remote store progress
                    // handler sets one.
                    long operationId = context.attach(new StoreOperationState(
                        new CacheKeyIdentity(details.getCacheKey(), context.operationId()),
                        storeIdStore
                    )).getId();
                    eventSink.emit(eventContext,
                        new BuildCachePackStarted_1_0(context.require(NodeIdEntry.class).getId(), operationId, details.getCacheKey()));
                }
            })
            .onFinished((context, details, result, failure) -> {
                StoreOperationState storeState = context.find(StoreOperationState.class);
                if (storeState == null) {
                    return; // not captured
                }
                // Archive size and entry count are both null when packing produced no result.
                EventContext eventContext = context.finishEventContext();
                long operationId = storeState.releaseId();
                eventSink.emit(eventContext,
                    new BuildCachePackFinished_1_1(operationId,
                        result != null ? result.getArchiveSize() : null,
                        result != null ? result.getArchiveEntryCount() : null,
                        exceptionDataStore.capture(failure)));
            });
    }

    /**
     * Returns null when there is no result, when the artifact was stored anyway, or when no
     * rejection was reported. Of the progress reasons, only ARTIFACT_SIZE_TOO_LARGE has an event
     * counterpart; any other reason gives null.
     */
    private static BuildCacheArtifactRejectedReason_1_0 toRejectedReason(BuildCacheRemoteStoreBuildOperationType.Result result,
                                                                         RejectedStoreReason rejectedReason) {
        if (result == null || result.isStored() || rejectedReason == null) {
            return null;
        }
        switch (rejectedReason) {
            case ARTIFACT_SIZE_TOO_LARGE:
                return BuildCacheArtifactRejectedReason_1_0.ARTIFACT_SIZE_TOO_LARGE;
            default:
                return null;
        }
    }

    /**
     * Thin wrapper over the predicate chosen at registration.
     */
    private static boolean shouldCapture(Predicate<OperationContext> shouldCapturePredicate, OperationContext ctx) {
        return shouldCapturePredicate.test(ctx);
    }

    /**
     * Adds to the task check that the operation is not nested in a capture-state-before-execution
     * step, so cache operations run during that step are not reported.
     */
    static final class ExecutionCapturePredicate implements Predicate<OperationContext> {

        private final TaskExecutionPredicate taskPredicate = new TaskExecutionPredicate();

        @Override
        public boolean test(OperationContext ctx) {
            return taskPredicate.test(ctx)
                && !ctx.isWithin(CaptureStateBeforeExecutionStep.Operation.Details.class);
        }

    }

    /**
     * Accepts operations nested in a task execution, except those nested in artifact resolution.
     */
    static final class TaskExecutionPredicate implements Predicate<OperationContext> {

        @Override
        public boolean test(OperationContext ctx) {
            return ctx.isWithin(ExecuteTaskBuildOperationType.Details.class)
                && !ctx.isWithin(ResolveArtifactsBuildOperationType.Details.class);
        }

    }

    /**
     * Identity handed to the id stores for one cache operation. Equality and hash use only the
     * operation id, so two operations with the same cache key stay distinct; describeKey
     * contributes only the cache key.
     */
    static final class CacheKeyIdentity implements Keyable {

        private final String cacheKey;
        private final Object operationId;

        private CacheKeyIdentity(String buildCacheKey, Object operationId) {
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

            CacheKeyIdentity other = (CacheKeyIdentity) o;

            // operationId is used without a null check here and in hashCode; every construction in
            // this file passes context.operationId().
            return operationId.equals(other.operationId);
        }

        @Override
        public void describeKey(KeyBuilder spec) {
            spec.add(cacheKey);
        }

        @Override
        public int hashCode() {
            return operationId.hashCode();
        }
    }

    private BuildCacheOperationListeners() {

    }

}
