/*
 * Translates the build cache operations around each mojo execution into paired started and
 * finished build scan events. register installs listeners for mojo executions and for archive
 * pack, archive unpack, local and remote load, and local and remote store. Each cache listener
 * finds its owning mojo execution through the parent operation's details and looks up that
 * execution's event id. Between start and finish, it keeps a per-goal entry in a tracker specific
 * to the operation kind, so the finished event can use the finish id from the same entry as the
 * started event. Store listeners also collect a rejection reason from progress events, and mojo
 * execution outcomes are kept per goal in MojoExecutionResults.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.agent.buildcache.store.RejectionReason;
import com.torronix.enterprise.common.hash.CacheKeyEncoding;
import com.torronix.maven.common.mojo.MojoExecutionBuildOperationType;
import com.torronix.maven.scan.extension.internal.capture.execution.BuildOperationTiming;
import com.torronix.maven.scan.extension.internal.capture.execution.ExecutionTimingTracker;
import com.torronix.maven.scan.extension.internal.capture.execution.GoalKey;
import com.torronix.maven.scan.extension.internal.capture.execution.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.internal.capture.failure.BuildOperationCaptureHelper;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheArtifactRejectedReason_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalLoadFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalLoadStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalStoreFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalStoreStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCachePackFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCachePackStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteLoadFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteLoadStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteStoreFinished_1_1;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteStoreStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheUnpackFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheUnpackStarted_1_0;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.operation.listener.OperationListenerRegistry;
import com.torronix.scan.plugin.internal.operation.listener.OperationProgressContext;

import org.gradle.caching.internal.operations.BuildCacheArchivePackBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheArchiveUnpackBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheLocalLoadBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheLocalStoreBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheRemoteLoadBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheRemoteStoreBuildOperationType;

public final class BuildCacheEventRecorder {
    /**
     * mojoIdentityCache supplies the event ids of mojo executions, which every started cache event
     * points back to.
     */
    public static void register(EventSink sink, OperationListenerRegistry buildOpRegistrar, MojoExecutionIdStore mojoIdentityCache) {
        registerMojoExecutions(buildOpRegistrar);
        registerPackOperations(sink, buildOpRegistrar, mojoIdentityCache);
        registerUnpackOperations(sink, buildOpRegistrar, mojoIdentityCache);
        registerLoadOperations(sink, buildOpRegistrar, mojoIdentityCache);
        registerStoreOperations(sink, buildOpRegistrar, mojoIdentityCache);
    }

    private static void registerMojoExecutions(OperationListenerRegistry buildOpRegistrar) {
        // onStart creates the results holder in the operation context, and onFinish only looks it
        // up, so recording depends on the start callback having run. A finish without a result
        // records the EXECUTED outcome.
        buildOpRegistrar.register(MojoExecutionBuildOperationType.class)
            .onStart((handle, params) -> MojoExecutionResults.fromHandle(handle))
            .onFinish((context, params, result, failure) ->
                MojoExecutionResults.fromBuildContext(context).record(GoalKey.of(params.getMojoExecution()), (result != null) ? result : MojoExecutionResults.executed())
            );
    }

    private static void registerPackOperations(EventSink sink, OperationListenerRegistry buildOpRegistrar, MojoExecutionIdStore mojoIdentityCache) {
        buildOpRegistrar.register(BuildCacheArchivePackBuildOperationType.class)
            .onStart((handle, details) -> {
                // Pack runs inside a mojo execution. The goal of that parent execution is the key
                // under which this operation's entry is kept until finish.
                GoalKey goalKey = GoalKey.of((handle.parentDetails(MojoExecutionBuildOperationType.Details.class).getMojoExecution()));
                // This is the event id of the owning mojo execution, so the started event can be
                // tied to it.
                long mojoExecutionEventId = ExecutionTimingTracker.from(handle, mojoIdentityCache).get(goalKey).getId();
                // The cache key is converted to bytes once and used both for the event and for the
                // tracker entry.
                byte[] cacheKey = CacheKeyEncoding.toBytes(details.getCacheKey());
                // The entry stored under the goal supplies the start id here. The same entry,
                // removed in onFinish, supplies the matching finish id.
                long operationEventId = GoalConfiguration.from(handle).put(goalKey, new CacheKeyRequest(cacheKey, goalKey)).getStartId();

                // The return value is discarded. The call is made at start so the capture helper
                // is in place before onFinish reaches it with from(context) to convert a failure.
                BuildOperationCaptureHelper.from(handle);

                sink.emit(
                    handle.getStartTime(),
                    new MvnBuildCachePackStarted_1_0(
                        mojoExecutionEventId
                        , operationEventId
                        , cacheKey
                    )
                );
            }).onFinish((context, details, result, failure) -> {
                GoalKey goalKey = GoalKey.of((context.parentDetails(MojoExecutionBuildOperationType.Details.class).getMojoExecution()));
                // remove both fetches and clears the entry, so each start pairs with exactly one
                // finish. This relies on onStart having stored an entry for the same goal.
                long operationEventId = GoalConfiguration.from(context).remove(goalKey).getFinishId();
                sink.emit(
                    context.getFinishTime(),
                    new MvnBuildCachePackFinished_1_0(
                        operationEventId
                        , result != null ? result.getArchiveSize() : null
                        , result != null ? result.getArchiveEntryCount() : null
                        , BuildOperationCaptureHelper.from(context).toFailure(failure)
                    )
                );
            });
    }

    private static void registerUnpackOperations(EventSink sink, OperationListenerRegistry buildOpRegistrar, MojoExecutionIdStore mojoIdentityCache) {
        buildOpRegistrar.register(BuildCacheArchiveUnpackBuildOperationType.class)
            .onStart((handle, details) -> {
                // Despite its name, this variable holds the goal key of the parent mojo execution,
                // used as the tracker key just as in pack.
                GoalKey mojoExecutionId = GoalKey.of((handle.parentDetails(MojoExecutionBuildOperationType.Details.class).getMojoExecution()));
                long mojoExecutionEventId = ExecutionTimingTracker.from(handle, mojoIdentityCache).get(mojoExecutionId).getId();

                BuildOperationCaptureHelper.from(handle);
                byte[] cacheKey = CacheKeyEncoding.toBytes(details.getCacheKey());
                // Unpack keeps its entries in its own tracker, so a pack and an unpack for the
                // same goal never overwrite each other.
                long operationEventId = UnpackTimingTracker.from(handle).put(mojoExecutionId, new CacheKeyRequest(cacheKey, mojoExecutionId)).getStartId();

                // Only called at start, with its result unused, so the unpack tracker is in place
                // when onFinish marks the goal.
                UnpackTracker.from(handle);

                sink.emit(
                    handle.getStartTime(),
                    new MvnBuildCacheUnpackStarted_1_0(
                        mojoExecutionEventId
                        , operationEventId
                        , cacheKey
                        , details.getArchiveSize()
                    )
                );
            }).onFinish((context, details, result, failure) -> {
                GoalKey goalKey = GoalKey.of((context.parentDetails(MojoExecutionBuildOperationType.Details.class).getMojoExecution()));
                long operationEventId = UnpackTimingTracker.from(context).remove(goalKey).getFinishId();

                // Only an unpack that finished without failure marks the goal as unpacked; a
                // failed unpack leaves the goal unmarked.
                if (failure == null) {
                    UnpackTracker.from(context).markUnpacked(goalKey);
                }

                sink.emit(
                    context.getFinishTime(),
                    new MvnBuildCacheUnpackFinished_1_0(
                        operationEventId
                        , result != null ? result.getArchiveEntryCount() : null
                        , BuildOperationCaptureHelper.from(context).toFailure(failure)
                    )
                );
            });
    }

    private static void registerLoadOperations(EventSink sink, OperationListenerRegistry buildOpRegistrar, MojoExecutionIdStore mojoIdentityCache) {
        buildOpRegistrar.register(BuildCacheLocalLoadBuildOperationType.class)
            .onStart((handle, details) -> {
                GoalKey key = GoalKey.of((handle.parentDetails(MojoExecutionBuildOperationType.Details.class).getMojoExecution()));
                // Looked up at start, so the execution's event id is known before the load begins.
                BuildOperationTiming mojoExecutionTiming = ExecutionTimingTracker.from(handle, mojoIdentityCache).get(key);

                BuildOperationCaptureHelper.from(handle);
                long mojoExecutionEventId = mojoExecutionTiming.getId();
                byte[] cacheKey = CacheKeyEncoding.toBytes(details.getCacheKey());
                long operationEventId = LocalLoadTracker.from(handle)
                    .put(key, new CacheKeyRequest(cacheKey, key)).getStartId();

                sink.emit(
                    handle.getStartTime(),
                    new MvnBuildCacheLocalLoadStarted_1_0(
                        mojoExecutionEventId,
                        operationEventId,
                        cacheKey
                    )
                );
            }).onFinish((context, details, result, failure) -> {
                GoalKey goalKey = GoalKey.of((context.parentDetails(MojoExecutionBuildOperationType.Details.class).getMojoExecution()));
                // The finish id comes from the entry that onStart stored for this goal, and
                // removing it leaves the tracker empty for the next load of the same goal.
                LocalLoadTracker.Entry timing = LocalLoadTracker.from(context).remove(goalKey);

                sink.emit(
                    context.getFinishTime(),
                    new MvnBuildCacheLocalLoadFinished_1_0(
                        timing.getFinishId(),
                        result != null ? result.isHit() : null,
                        (result != null && result.isHit()) ? result.getArchiveSize() : null,
                        BuildOperationCaptureHelper.from(context).toFailure(failure)
                    )
                );
            });

        // Has the same shape as the local load but uses a separate tracker, so a local and a
        // remote load for the same goal keep separate entries and ids.
        buildOpRegistrar.register(BuildCacheRemoteLoadBuildOperationType.class)
            .onStart((handle, details) -> {
                GoalKey key = GoalKey.of((handle.parentDetails(MojoExecutionBuildOperationType.Details.class).getMojoExecution()));
                BuildOperationTiming mojoExecutionTiming = ExecutionTimingTracker.from(handle, mojoIdentityCache).get(key);

                BuildOperationCaptureHelper.from(handle);
                long mojoExecutionEventId = mojoExecutionTiming.getId();
                byte[] cacheKey = CacheKeyEncoding.toBytes(details.getCacheKey());
                long operationEventId = RemoteLoadTracker.from(handle)
                    .put(key, new CacheKeyRequest(cacheKey, key)).getStartId();

                sink.emit(
                    handle.getStartTime(),
                    new MvnBuildCacheRemoteLoadStarted_1_0(
                        mojoExecutionEventId,
                        operationEventId,
                        cacheKey
                    )
                );
            }).onFinish((context, details, result, failure) -> {
                GoalKey goalKey = GoalKey.of((context.parentDetails(MojoExecutionBuildOperationType.Details.class).getMojoExecution()));
                RemoteLoadTracker.Entry timing = RemoteLoadTracker.from(context).remove(goalKey);

                // This uses the same null rules as the local load: hit is null without a result,
                // and size is reported only on a hit.
                sink.emit(
                    context.getFinishTime(),
                    new MvnBuildCacheRemoteLoadFinished_1_0(
                        timing.getFinishId(),
                        result != null ? result.isHit() : null,
                        (result != null && result.isHit()) ? result.getArchiveSize() : null,
                        BuildOperationCaptureHelper.from(context).toFailure(failure)
                    )
                );
            });
    }

    private static void registerStoreOperations(EventSink sink, OperationListenerRegistry buildOpRegistrar, MojoExecutionIdStore mojoIdentityCache) {
        buildOpRegistrar.register(BuildCacheLocalStoreBuildOperationType.class)
            .onStart((handle, details) -> {
                GoalKey key = GoalKey.of((handle.parentDetails(MojoExecutionBuildOperationType.Details.class).getMojoExecution()));
                BuildOperationTiming mojoExecutionTiming = ExecutionTimingTracker.from(handle, mojoIdentityCache).get(key);

                BuildOperationCaptureHelper.from(handle);
                long mojoExecutionEventId = mojoExecutionTiming.getId();
                byte[] cacheKey = CacheKeyEncoding.toBytes(details.getCacheKey());
                long operationEventId = LocalStoreTracker.from(handle).put(key, new CacheKeyRequest(cacheKey, key)).getStartId();

                sink.emit(
                    handle.getStartTime(),
                    new MvnBuildCacheLocalStoreStarted_1_0(
                        mojoExecutionEventId,
                        operationEventId,
                        cacheKey,
                        details.getArchiveSize()
                    )
                );
            })
            .onProgress(RejectionReason.class, (context, details, result, buildOperationProgressEvent) -> {
                GoalKey goalKey = GoalKey.of((context.parentDetails(MojoExecutionBuildOperationType.Details.class).getMojoExecution()));
                LocalStoreTracker.Entry entry = LocalStoreTracker.from((OperationProgressContext) context).get(goalKey);
                if (entry == null) {
                    return;
                }
                entry.rejectedReason = buildOperationProgressEvent;
            })
            .onFinish((context, details, result, failure) -> {
                GoalKey goalKey = GoalKey.of((context.parentDetails(MojoExecutionBuildOperationType.Details.class).getMojoExecution()));
                // The local finished event carries the stored flag and failure only. Any rejection
                // reason kept on the entry is not part of this event.
                LocalStoreTracker.Entry timing = LocalStoreTracker.from(context).remove(goalKey);
                sink.emit(
                    context.getFinishTime(),
                    new MvnBuildCacheLocalStoreFinished_1_0(
                        timing.getFinishId(),
                        result != null ? result.isStored() : null,
                        BuildOperationCaptureHelper.from(context).toFailure(failure)
                    )
                );
            });

        // The remote store mirrors the local store, with its own tracker so both can run for one
        // goal. Its finished event additionally carries the rejection reason.
        buildOpRegistrar.register(BuildCacheRemoteStoreBuildOperationType.class)
            .onStart((handle, details) -> {
                GoalKey key = GoalKey.of((handle.parentDetails(MojoExecutionBuildOperationType.Details.class).getMojoExecution()));
                BuildOperationTiming mojoExecutionTiming = ExecutionTimingTracker.from(handle, mojoIdentityCache).get(key);

                BuildOperationCaptureHelper.from(handle);
                long mojoExecutionEventId = mojoExecutionTiming.getId();
                byte[] cacheKey = CacheKeyEncoding.toBytes(details.getCacheKey());
                long operationEventId = RemoteStoreTracker.from(handle).put(key, new CacheKeyRequest(cacheKey, key)).getStartId();

                sink.emit(
                    handle.getStartTime(),
                    new MvnBuildCacheRemoteStoreStarted_1_0(
                        mojoExecutionEventId,
                        operationEventId,
                        cacheKey,
                        details.getArchiveSize()
                    )
                );
            })
            .onProgress(RejectionReason.class, (context, details, result, buildOperationProgressEvent) -> {
                GoalKey goalKey = GoalKey.of((context.parentDetails(MojoExecutionBuildOperationType.Details.class).getMojoExecution()));
                // The entry is read without being removed, so onFinish still finds it, along with
                // any reason set here.
                RemoteStoreTracker.Entry entry = RemoteStoreTracker.from((OperationProgressContext) context).get(goalKey);
                if (entry == null) {
                    return;
                }
                entry.rejectedReason = buildOperationProgressEvent;
            })
            .onFinish((context, details, result, failure) -> {
                GoalKey goalKey = GoalKey.of((context.parentDetails(MojoExecutionBuildOperationType.Details.class).getMojoExecution()));
                RemoteStoreTracker.Entry timing = RemoteStoreTracker.from(context).remove(goalKey);
                sink.emit(
                    context.getFinishTime(),
                    new MvnBuildCacheRemoteStoreFinished_1_1(
                        timing.getFinishId(),
                        result != null ? result.isStored() : null,
                        BuildOperationCaptureHelper.from(context).toFailure(failure),
                        toRejectedReason(result, timing)
                    )
                );
            });
    }

    @Nullable
    private static MvnBuildCacheArtifactRejectedReason_1_0 toRejectedReason(@Nullable BuildCacheRemoteStoreBuildOperationType.Result result, RemoteStoreTracker.Entry idRef) {
        if (result == null || result.isStored() || idRef.rejectedReason == null) {
            return null;
        }
        switch (idRef.rejectedReason) {
            case ARTIFACT_SIZE_TOO_LARGE:
                return MvnBuildCacheArtifactRejectedReason_1_0.ARTIFACT_SIZE_TOO_LARGE;

            default:
                return null;
        }
    }

    private BuildCacheEventRecorder() {
    }
}
