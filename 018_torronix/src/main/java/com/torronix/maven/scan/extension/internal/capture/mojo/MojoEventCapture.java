/*
 * Turns Maven execution events for mojos and forks into build scan goal events. register attaches
 * one listener for ExecutionEvent. MojoEventInfo.fromEvent reduces each event to the fields the
 * handler needs, and the handler dispatches on the event type. Fork start and finish events only
 * add or remove an entry in the shared MojoExecutionIdStore, keyed by the fork key. Mojo start,
 * skip, success and failure events append MvnGoalExecutionStarted and MvnGoalExecutionFinished
 * events: a started event takes its goal id from start and a finished event from finish, both on
 * the MojoExecutionRefs held in the CaptureContext. Finished events also merge in the build cache
 * result and any recorded exception for the execution.
 */
package com.torronix.maven.scan.extension.internal.capture.mojo;

import com.torronix.maven.common.cache.disabled.CachingDisabledReasonCategory;
import com.torronix.maven.common.execution.result.GoalCacheResult;
import com.torronix.maven.scan.extension.internal.capture.buildcache.BuildCacheHits;
import com.torronix.maven.scan.extension.internal.capture.buildcache.BuildCacheOutcomes;
import com.torronix.maven.scan.extension.internal.capture.exception.ExceptionDataCapture;
import com.torronix.maven.scan.extension.internal.capture.listener.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.listener.EventRegistry;
import com.torronix.maven.scan.extension.internal.capture.plugin.PluginId;
import com.torronix.maven.scan.extension.internal.capture.plugin.PluginIndex;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectKey;
import com.torronix.scan.eventmodel.maven.MvnGoalExecutionFinished_1_1;
import com.torronix.scan.eventmodel.maven.MvnGoalExecutionStarted_1_0;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionCachingDisabledReasonCategory_1;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionOutcome_1;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.EventTime;
import com.torronix.scan.plugin.internal.ids.IdStore;

import java.util.Optional;

import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.descriptor.MojoDescriptor;

public final class MojoEventCapture {

    /**
     * The lambdas capture the given sink and id stores, so every later event handled here shares
     * the same project, plugin and execution id stores.
     */
    public static void register(EventSink eventSink,
                                EventRegistry registry,
                                IdStore<ProjectKey> projectIdStore,
                                IdStore<PluginId> pluginIdStore,
                                MojoExecutionIdStore mojoExecutionIdStore) {
        registry.register(ExecutionEvent.class,
                executionEvent -> MojoEventInfo.fromEvent(executionEvent),
                (event, timestamp, context) -> {
                    // Only the seven types accepted by MojoEventInfo.fromEvent reach this switch,
                    // and each of them has a case.
                    switch (event.eventType) {
                        case ForkStarted:
                            recordForkStarted(event, mojoExecutionIdStore);
                            break;
                        case ForkSucceeded:
                        case ForkFailed:
                            recordForkFinished(event, mojoExecutionIdStore);
                            break;
                        case MojoSkipped:
                            // A skip is reported as a start immediately followed by a finish with
                            // the same timestamp, so the skipped goal still gets a goal id.
                            emitMojoSkipped(eventSink, event, timestamp, context, mojoExecutionIdStore, projectIdStore, pluginIdStore);
                            break;
                        case MojoStarted:
                            emitMojoStarted(eventSink, event, timestamp, context, mojoExecutionIdStore, projectIdStore, pluginIdStore);
                            break;
                        case MojoSucceeded:
                            // With failed=false and skipped=false, the outcome depends on build
                            // cache hits: FROM_CACHE if this execution is among them, otherwise
                            // SUCCESS.
                            emitMojoFinished(eventSink, event, timestamp, context, mojoExecutionIdStore, false, false);
                            break;
                        case MojoFailed:
                            // failed=true gives FAILED, unless the cache result reports the goal
                            // as SKIPPED, which takes precedence in outcome.
                            emitMojoFinished(eventSink, event, timestamp, context, mojoExecutionIdStore, true, false);
                            break;
                    }
                });
    }

    private static void recordForkStarted(MojoEventInfo event, MojoExecutionIdStore mojoExecutionIdStore) {
        // The entry maps the fork key to this execution id and is removed again on ForkSucceeded
        // or ForkFailed, so it exists only while the fork runs.
        mojoExecutionIdStore.keyedLongStores.put(event.mojoExecutionId.forkKey(), event.mojoExecutionId);
    }

    private static void recordForkFinished(MojoEventInfo event, MojoExecutionIdStore mojoExecutionIdStore) {
        mojoExecutionIdStore.keyedLongStores.remove(event.mojoExecutionId.forkKey());
    }

    private static MvnGoalExecutionOutcome_1 outcome(CaptureContext context,
                                                     boolean failed,
                                                     boolean skipped,
                                                     MojoExecutionId mojoExecutionId) {
        // Precedence is skipped, then failed, then cache hit, then success. For example,
        // failed=true with skipped=true yields SKIPPED, and failed=false with a cache hit yields
        // FROM_CACHE.
        return skipped ? MvnGoalExecutionOutcome_1.SKIPPED
                : failed ? MvnGoalExecutionOutcome_1.FAILED
                : BuildCacheHits.get(context).contains(mojoExecutionId) ? MvnGoalExecutionOutcome_1.FROM_CACHE
                : MvnGoalExecutionOutcome_1.SUCCESS;
    }

    private static void emitMojoSkipped(EventSink eventSink,
                                        MojoEventInfo event,
                                        EventTime timestamp,
                                        CaptureContext context,
                                        MojoExecutionIdStore mojoExecutionIdStore,
                                        IdStore<ProjectKey> projectIdStore,
                                        IdStore<PluginId> pluginIdStore) {
        // skipped=true is passed so outcome returns SKIPPED whatever the cache hits contain.
        emitMojoStarted(eventSink, event, timestamp, context, mojoExecutionIdStore, projectIdStore, pluginIdStore);
        emitMojoFinished(eventSink, event, timestamp, context, mojoExecutionIdStore, false, true);
    }

    private static void emitMojoStarted(EventSink eventSink,
                                        MojoEventInfo event,
                                        EventTime timestamp,
                                        CaptureContext context,
                                        MojoExecutionIdStore mojoExecutionIdStore,
                                        IdStore<ProjectKey> projectIdStore,
                                        IdStore<PluginId> pluginIdStore) {
        // getOrCreate puts the refs into the context on first use, so the first mojo event of a
        // build creates them.
        long goalId = MojoExecutionRefs.getOrCreate(context, mojoExecutionIdStore).start(event.mojoExecutionId).id();
        IdStore.StoreResult pluginStoreResult = pluginIdStore.assign(event.mojoExecutionId.pluginId());
        ProjectKey projectKey = ProjectKey.of(event.mojoExecutionId.project());
        // The project id is read with get rather than assign, so this relies on the project
        // already having an id in projectIdStore.
        eventSink.append(timestamp, new MvnGoalExecutionStarted_1_0(
                goalId,
                event.fullGoalName,
                event.mojoExecutionId.executionId(),
                projectIdStore.get(projectKey),
                event.mojoClassName,
                pluginStoreResult.id,
                event.buildPhase));
        // pluginIdStore is shared by all projects, so the plugin is added to PluginIndex only
        // under the project whose goal made the store report its id as new. Later projects using
        // the same plugin add nothing.
        if (pluginStoreResult.isNew) {
            PluginIndex.get(context).add(projectKey, event.mojoExecutionId.pluginId());
        }
    }

    private static void emitMojoFinished(EventSink eventSink,
                                         MojoEventInfo event,
                                         EventTime timestamp,
                                         CaptureContext context,
                                         MojoExecutionIdStore mojoExecutionIdStore,
                                         boolean failed,
                                         boolean skipped) {
        long goalId = MojoExecutionRefs.getOrCreate(context, mojoExecutionIdStore).finish(event.mojoExecutionId).goalId();
        GoalCacheResult result = BuildCacheOutcomes.get(context).resultFor(event.mojoExecutionId);
        // The cache layer can report SKIPPED even when Maven reported success or failure. For
        // example, a MojoFailed event whose cache outcome is SKIPPED ends with outcome SKIPPED.
        boolean isSkipped = skipped || result.getOutcome() == GoalCacheResult.Outcome.SKIPPED;
        // event.exception is whatever Maven attached to the event; ExceptionDataCapture records it
        // and supplies the value stored in the finished event.
        eventSink.append(timestamp, new MvnGoalExecutionFinished_1_1(
                goalId,
                result.cacheKey(),
                result.cacheDetails(),
                outcome(context, failed, isSkipped, event.mojoExecutionId),
                toCachingDisabledReason(result.cachingDisabledReasonCategory()),
                result.cachingDisabledReason(),
                ExceptionDataCapture.get(context).record(event.exception)));
    }

    /**
     * Maps each cache category to the event-model category of the same name, and null to null. Any
     * category without a case throws IllegalStateException, so adding a value to
     * CachingDisabledReasonCategory needs a matching case here.
     */
    private static MvnGoalExecutionCachingDisabledReasonCategory_1 toCachingDisabledReason(CachingDisabledReasonCategory cachingDisabledReasonCategory) {
        if (cachingDisabledReasonCategory != null) {
            switch (cachingDisabledReasonCategory) {
                case NON_CLEAN_BUILD:
                    return MvnGoalExecutionCachingDisabledReasonCategory_1.NON_CLEAN_BUILD;
                case NO_GE_SERVER_CONFIGURED:
                    return MvnGoalExecutionCachingDisabledReasonCategory_1.NO_GE_SERVER_CONFIGURED;
                case OFFLINE_BUILD:
                    return MvnGoalExecutionCachingDisabledReasonCategory_1.OFFLINE_BUILD;
                case UNKNOWN_ENTITLEMENTS:
                    return MvnGoalExecutionCachingDisabledReasonCategory_1.UNKNOWN_ENTITLEMENTS;
                case NOT_ENTITLED:
                    return MvnGoalExecutionCachingDisabledReasonCategory_1.NOT_ENTITLED;
                case BUILD_CACHE_DISABLED_BY_USER:
                    return MvnGoalExecutionCachingDisabledReasonCategory_1.BUILD_CACHE_DISABLED_BY_USER;
                case GOAL_NOT_SUPPORTED:
                    return MvnGoalExecutionCachingDisabledReasonCategory_1.GOAL_NOT_SUPPORTED;
                case GOAL_EXECUTION_MARKED_NON_CACHEABLE:
                    return MvnGoalExecutionCachingDisabledReasonCategory_1.GOAL_EXECUTION_MARKED_NON_CACHEABLE;
                case UNKNOWN:
                    return MvnGoalExecutionCachingDisabledReasonCategory_1.UNKNOWN;
                default:
                    throw new IllegalStateException(String.format("Unsupported category '%s'.", cachingDisabledReasonCategory));
            }
        } else {
            return null;
        }
    }

    private MojoEventCapture() {
    }

    /**
     * Immutable snapshot of the parts of an ExecutionEvent that the handler uses.
     */
    private static final class MojoEventInfo {

        /**
         * Returns empty for every event type other than the seven fork and mojo types. For those
         * types it reads the mojo execution and its descriptor, so such events are expected to
         * carry a mojo execution.
         */
        private static Optional<MojoEventInfo> fromEvent(ExecutionEvent event) {
            switch (event.getType()) {
                case ForkStarted:
                case ForkSucceeded:
                case ForkFailed:
                case MojoSkipped:
                case MojoStarted:
                case MojoSucceeded:
                case MojoFailed:
                    MojoExecution mojoExecution = event.getMojoExecution();
                    MojoDescriptor mojoDescriptor = mojoExecution.getMojoDescriptor();
                    return Optional.of(new MojoEventInfo(event.getType(),
                            MojoExecutionId.of(event.getProject(), mojoExecution),
                            mojoDescriptor.getFullGoalName(),
                            mojoDescriptor.getImplementation(),
                            mojoExecution.getLifecyclePhase(),
                            event.getException()));
            }
            return Optional.empty();
        }

        private final ExecutionEvent.Type eventType;
        private final MojoExecutionId mojoExecutionId;
        private final String fullGoalName;
        private final String mojoClassName;
        private final String buildPhase;
        private final Exception exception;

        private MojoEventInfo(ExecutionEvent.Type eventType, MojoExecutionId mojoExecutionId, String fullGoalName, String mojoClassName, String buildPhase, Exception exception) {
            this.eventType = eventType;
            this.mojoExecutionId = mojoExecutionId;
            this.fullGoalName = fullGoalName;
            this.mojoClassName = mojoClassName;
            this.buildPhase = buildPhase;
            this.exception = exception;
        }
    }
}
