/*
 * Turns build-cache build operations of a Maven build into scan events. register installs handlers
 * for MavenBuildOperation, then a start and finish handler for each of the pack, unpack, load and
 * store operation types. Each start handler takes the goal key from the context, resolves the
 * goal's timer through GoalIdResolver, opens an entry in a tracker keyed by that goal and records
 * a Started event. The matching finish handler closes the entry for the same goal key and records
 * a Finished event with the result and any failure details. Load and store split further by local
 * or remote role.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.maven.common.operation.MavenBuildOperation;
import com.torronix.maven.scan.extension.internal.capture.failure.ExceptionDataStore;
import com.torronix.maven.scan.extension.internal.capture.mojo.GoalIdResolver;
import com.torronix.maven.scan.extension.internal.capture.mojo.GoalKey;
import com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.internal.capture.mojo.OperationTimer;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalLoadFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalLoadStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalStoreFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalStoreStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCachePackFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCachePackStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteLoadFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteLoadStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteStoreFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteStoreStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheUnpackFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheUnpackStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operation.registry.BuildOperationRegistry;

import org.gradle.caching.internal.operations.BuildCacheArchivePackBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheArchiveUnpackBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheLoadBuildOperationType;
import org.gradle.caching.internal.operations.BuildCacheStoreBuildOperationType;

public final class BuildCacheEventRegistrar {

    private BuildCacheEventRegistrar() {
    }

    /**
     * Installs the MavenBuildOperation handlers before the cache handlers; every handler shares
     * the sink and MojoExecutionIdStore passed here.
     */
    public static void register(EventSink eventSink, BuildOperationRegistry buildOperationRegistry, MojoExecutionIdStore mojoExecutionIdStore) {
        registerOperationTypes(buildOperationRegistry);
        registerPackOperations(eventSink, buildOperationRegistry, mojoExecutionIdStore);
        registerUnpackOperations(eventSink, buildOperationRegistry, mojoExecutionIdStore);
        registerLoadOperations(eventSink, buildOperationRegistry, mojoExecutionIdStore);
        registerStoreOperations(eventSink, buildOperationRegistry, mojoExecutionIdStore);
    }

    /**
     * On start of a MavenBuildOperation, MojoExecutionTracker.of(context) is called only for its
     * effect on the context, since its return value is dropped. On finish the tracker is given the
     * goal's result, or MojoExecutionTracker.defaultValue() when the result is null, so forGoal
     * never receives a null value.
     */
    private static void registerOperationTypes(BuildOperationRegistry buildOperationRegistry) {
        buildOperationRegistry.forType(MavenBuildOperation.class)
            .onStart((context, startEvent) -> MojoExecutionTracker.of(context))
            .onFinish((context, finishEvent, result, failure) ->
                MojoExecutionTracker.of(context).forGoal(
                    GoalKey.of(finishEvent.getGoalKey()),
                    result != null ? result : MojoExecutionTracker.defaultValue()
                )
            );
    }

    /**
     * The Started event pairs mojoEid, the elapsed time of the goal's timer, with packEid, the
     * elapsed time of the entry PackTracker opens under a BuildCacheKey2 built from the cache key
     * bytes and the goal key. The Finished event names the pack by the id of the timing that
     * finish(goalKey) returns.
     */
    private static void registerPackOperations(EventSink eventSink, BuildOperationRegistry buildOperationRegistry, MojoExecutionIdStore mojoExecutionIdStore) {
        buildOperationRegistry.forType(BuildCacheArchivePackBuildOperationType.class)
            .onStart((context, startEvent) -> {
                // Every handler reads the goal key the same way, from the MojoExecutionKey in the
                // context, so both halves of one operation land on the same tracker entry.
                GoalKey goalKey = GoalKey.of(context.get(MavenBuildOperation.MojoExecutionKey.class).getGoalKey());
                long mojoEid = GoalIdResolver.of(context, mojoExecutionIdStore).forGoal(goalKey).elapsedTime();
                long packEid = PackTracker.of(context).start(goalKey, new BuildCacheKey2(startEvent.getCacheKeyBytes(), goalKey)).elapsedTime();
                // The returned store is discarded; the call matters for its effect on the context,
                // and the finish handler fetches the store the same way to turn the failure into
                // exception details.
                ExceptionDataStore.of(context);
                eventSink.record(context.getStartTimestamp(), new MvnBuildCachePackStarted_1_0(mojoEid, packEid, startEvent.getCacheKeyBytes()));
            })
            .onFinish((context, finishEvent, result, failure) -> {
                GoalKey goalKey = GoalKey.of(context.get(MavenBuildOperation.MojoExecutionKey.class).getGoalKey());
                long packEid = PackTracker.of(context).finish(goalKey).id();
                // When result is null, archive size and entry count are both recorded as null; the
                // failure is passed to exceptionDetails as received, whether or not it is null.
                eventSink.record(context.getEndTimestamp(), new MvnBuildCachePackFinished_1_0(
                    packEid,
                    result != null ? result.getArchiveSize() : null,
                    result != null ? result.getArchiveEntryCount() : null,
                    ExceptionDataStore.of(context).exceptionDetails(failure)
                ));
            });
    }

    /**
     * Unpack follows the pack pattern, but its Started event also carries the archive size from
     * the start event, and UnpackCompletionTracker is set up in the context at start.
     */
    private static void registerUnpackOperations(EventSink eventSink, BuildOperationRegistry buildOperationRegistry, MojoExecutionIdStore mojoExecutionIdStore) {
        buildOperationRegistry.forType(BuildCacheArchiveUnpackBuildOperationType.class)
            .onStart((context, startEvent) -> {
                GoalKey goalKey = GoalKey.of(context.get(MavenBuildOperation.MojoExecutionKey.class).getGoalKey());
                long mojoEid = GoalIdResolver.of(context, mojoExecutionIdStore).forGoal(goalKey).elapsedTime();
                ExceptionDataStore.of(context);
                long unpackEid = UnpackTracker.of(context).start(goalKey, new BuildCacheKey2(startEvent.getCacheKeyBytes(), goalKey)).elapsedTime();
                UnpackCompletionTracker.of(context);
                eventSink.record(context.getStartTimestamp(), new MvnBuildCacheUnpackStarted_1_0(mojoEid, unpackEid, startEvent.getCacheKeyBytes(), startEvent.getArchiveSize()));
            })
            .onFinish((context, finishEvent, result, failure) -> {
                GoalKey goalKey = GoalKey.of(context.get(MavenBuildOperation.MojoExecutionKey.class).getGoalKey());
                long unpackEid = UnpackTracker.of(context).finish(goalKey).id();
                // Only an unpack with no failure marks the goal complete; a failed one still
                // closes its UnpackTracker entry and records a Finished event with the exception
                // details.
                if (failure == null) {
                    UnpackCompletionTracker.of(context).complete(goalKey);
                }
                eventSink.record(context.getEndTimestamp(), new MvnBuildCacheUnpackFinished_1_0(
                    unpackEid,
                    result != null ? result.getArchiveEntryCount() : null,
                    ExceptionDataStore.of(context).exceptionDetails(failure)
                ));
            });
    }

    /**
     * Load events are split by role: LOCAL goes to LocalLoadTracker and the local event types,
     * REMOTE to RemoteLoadTracker and the remote ones. Any other role throws IllegalStateException
     * naming the value, both at start and at finish.
     */
    private static void registerLoadOperations(EventSink eventSink, BuildOperationRegistry buildOperationRegistry, MojoExecutionIdStore mojoExecutionIdStore) {
        buildOperationRegistry.forType(BuildCacheLoadBuildOperationType.class)
            .onStart((context, startEvent) -> {
                GoalKey goalKey = GoalKey.of(context.get(MavenBuildOperation.MojoExecutionKey.class).getGoalKey());
                OperationTimer mojoTimer = GoalIdResolver.of(context, mojoExecutionIdStore).forGoal(goalKey);
                ExceptionDataStore.of(context); // init early
                long mojoEid = mojoTimer.elapsedTime();
                switch(startEvent.getRole()) {
                    case LOCAL:
                        long localLoadEid = LocalLoadTracker.of(context).start(goalKey, new BuildCacheKey2(startEvent.getCacheKeyBytes(), goalKey)).elapsedTime();
                        eventSink.record(context.getStartTimestamp(), new MvnBuildCacheLocalLoadStarted_1_0(mojoEid, localLoadEid, startEvent.getCacheKeyBytes()));
                        break;
                    case REMOTE:
                        long remoteLoadEid = RemoteLoadTracker.of(context).start(goalKey, new BuildCacheKey2(startEvent.getCacheKeyBytes(), goalKey)).elapsedTime();
                        eventSink.record(context.getStartTimestamp(), new MvnBuildCacheRemoteLoadStarted_1_0(mojoEid, remoteLoadEid, startEvent.getCacheKeyBytes()));
                        break;
                    default:
                        throw new IllegalStateException(String.format("Unsupported value '%s'.", startEvent.getRole()));
                }
            })
            .onFinish((context, finishEvent, result, failure) -> {
                GoalKey goalKey = GoalKey.of(context.get(MavenBuildOperation.MojoExecutionKey.class).getGoalKey());
                // Finish picks the tracker by the finish event's role, so start and finish must
                // report the same role for the Finished event to close the entry the Started event
                // opened.
                switch(finishEvent.getRole()) {
                    case LOCAL:
                        LocalLoadTracker.Timing localLoadTiming = LocalLoadTracker.of(context).finish(goalKey);
                        eventSink.record(context.getEndTimestamp(), new MvnBuildCacheLocalLoadFinished_1_0(
                            localLoadTiming.id(),
                            result != null ? result.isHit() : null,
                            result != null && result.isHit() ? result.getArchiveSize() : null,
                            ExceptionDataStore.of(context).exceptionDetails(failure)
                        ));
                        break;
                    case REMOTE:
                        RemoteLoadTracker.Timing remoteLoadTiming = RemoteLoadTracker.of(context).finish(goalKey);
                        eventSink.record(context.getEndTimestamp(), new MvnBuildCacheRemoteLoadFinished_1_0(
                            remoteLoadTiming.id(),
                            result != null ? result.isHit() : null,
                            result != null && result.isHit() ? result.getArchiveSize() : null,
                            ExceptionDataStore.of(context).exceptionDetails(failure)
                        ));
                        break;
                    default:
                        throw new IllegalStateException(String.format("Unsupported value '%s'.", finishEvent.getRole()));
                }
            });
    }

    /**
     * Store events follow the load pattern by role. The archive size is included in both Started
     * events, and the Finished events report isStored, or null when no result was produced.
     */
    private static void registerStoreOperations(EventSink eventSink, BuildOperationRegistry buildOperationRegistry, MojoExecutionIdStore mojoExecutionIdStore) {
        buildOperationRegistry.forType(BuildCacheStoreBuildOperationType.class)
            .onStart((context, startEvent) -> {
                GoalKey goalKey = GoalKey.of(context.get(MavenBuildOperation.MojoExecutionKey.class).getGoalKey());
                OperationTimer mojoTimer = GoalIdResolver.of(context, mojoExecutionIdStore).forGoal(goalKey);
                ExceptionDataStore.of(context); // init early
                long mojoEid = mojoTimer.elapsedTime();
                switch(startEvent.getRole()) {
                    case LOCAL:
                        long localStoreEid = LocalStoreTracker.of(context).start(goalKey, new BuildCacheKey2(startEvent.getCacheKeyBytes(), goalKey)).elapsedTime();
                        eventSink.record(context.getStartTimestamp(), new MvnBuildCacheLocalStoreStarted_1_0(mojoEid, localStoreEid, startEvent.getCacheKeyBytes(), startEvent.getArchiveSize()));
                        break;
                    case REMOTE:
                        long remoteStoreEid = RemoteStoreTracker.of(context).start(goalKey, new BuildCacheKey2(startEvent.getCacheKeyBytes(), goalKey)).elapsedTime();
                        eventSink.record(context.getStartTimestamp(), new MvnBuildCacheRemoteStoreStarted_1_0(mojoEid, remoteStoreEid, startEvent.getCacheKeyBytes(), startEvent.getArchiveSize()));
                        break;
                    default:
                        throw new IllegalStateException(String.format("Unsupported value '%s'.", startEvent.getRole()));
                }
            })
            .onFinish((context, finishEvent, result, failure) -> {
                GoalKey goalKey = GoalKey.of(context.get(MavenBuildOperation.MojoExecutionKey.class).getGoalKey());
                switch(finishEvent.getRole()) {
                    case LOCAL:
                        LocalStoreTracker.Timing localStoreTiming = LocalStoreTracker.of(context).finish(goalKey);
                        eventSink.record(context.getEndTimestamp(), new MvnBuildCacheLocalStoreFinished_1_0(
                            localStoreTiming.id(),
                            result != null ? result.isStored() : null,
                            ExceptionDataStore.of(context).exceptionDetails(failure)
                        ));
                        break;
                    case REMOTE:
                        RemoteStoreTracker.Timing remoteStoreTiming = RemoteStoreTracker.of(context).finish(goalKey);
                        eventSink.record(context.getEndTimestamp(), new MvnBuildCacheRemoteStoreFinished_1_0(
                            remoteStoreTiming.id(),
                            result != null ? result.isStored() : null,
                            ExceptionDataStore.of(context).exceptionDetails(failure)
                        ));
                        break;
                    default:
                        throw new IllegalStateException(String.format("Unsupported value '%s'.", finishEvent.getRole()));
                }
            });
    }
}
