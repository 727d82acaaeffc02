/*
 * Turns Maven execution events into goal-execution started and finished events. parseEvent keeps
 * only fork and mojo event types and copies the fields that are needed, and the handler registered
 * through registerOnWorker dispatches on the type. Fork start and fork end add and remove
 * child-to-parent links in the shared fork map, so the registry keys built between them include
 * the parent. A start registers the execution in the context's id registry and acquires a goal id.
 * A finish unregisters the same key and releases the id, so each finish needs an earlier start for
 * the same execution under the same fork parent.
 */
package com.torronix.maven.scan.extension.internal.capture.goal;

import com.torronix.maven.common.buildcache.model.DisabledReason;
import com.torronix.maven.common.result.TaskOutcomes.MojoExecutionResult;
import com.torronix.maven.scan.extension.internal.capture.buildcache.ExecutionResultCache;
import com.torronix.maven.scan.extension.internal.capture.buildcache.ExecutionTracker;
import com.torronix.maven.scan.extension.internal.capture.exception.ExceptionDataStore;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.internal.capture.listener.EventHandlerRegistry;
import com.torronix.maven.scan.extension.internal.capture.plugin.PluginId;
import com.torronix.maven.scan.extension.internal.capture.plugin.ProjectPluginRegistry;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectKey;
import com.torronix.scan.eventmodel.maven.MvnGoalExecutionFinished_1_1;
import com.torronix.scan.eventmodel.maven.MvnGoalExecutionStarted_1_0;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionCachingDisabledReasonCategory_1;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionOutcome_1;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.hashing.IdStore;

import java.util.Optional;

import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.descriptor.MojoDescriptor;

public final class GoalExecutionCapture {

    public static void register(EventSink eventSink,
                                EventHandlerRegistry eventHandlerRegistry,
                                IdStore<ProjectKey> projectIdStore,
                                IdStore<PluginId> pluginIdStore,
                                MojoExecutionIdStore mojoExecutionIdIdStore) {
        eventHandlerRegistry.registerOnWorker(ExecutionEvent.class, ExecutionEventData::parseEvent, (eventData, ts, ctx) -> {
            // parseEvent only ever yields these seven types, so no default branch is needed.
            switch (eventData.type) {
                case ForkStarted:
                    onForkStarted(eventData, mojoExecutionIdIdStore);
                    break;
                // Both fork outcomes end the fork the same way, by dropping its children's parent
                // links.
                case ForkSucceeded:
                case ForkFailed:
                    onForkEnded(eventData, mojoExecutionIdIdStore);
                    break;
                case MojoSkipped:
                    reportMojoSkipped(eventSink, eventData, ts, ctx, mojoExecutionIdIdStore, projectIdStore, pluginIdStore);
                    break;
                case MojoStarted:
                    reportMojoStarted(eventSink, eventData, ts, ctx, mojoExecutionIdIdStore, projectIdStore, pluginIdStore);
                    break;
                case MojoSucceeded:
                    // The flags are failed and then skipped; a success may still be reported as
                    // SKIPPED or FROM_CACHE once reportMojoFinished looks at the stored result and
                    // the tracker.
                    reportMojoFinished(eventSink, eventData, ts, ctx, mojoExecutionIdIdStore, false, false);
                    break;
                case MojoFailed:
                    reportMojoFinished(eventSink, eventData, ts, ctx, mojoExecutionIdIdStore, true, false);
                    break;
            }
        });
    }

    private static void onForkStarted(ExecutionEventData eventData, MojoExecutionIdStore mojoExecutionIdIdStore) {
        // Each forked child gets this execution as its parent, so a child registered during the
        // fork is keyed differently from the same id outside any fork.
        mojoExecutionIdIdStore.forks.addChildren(eventData.mojoExecutionId, eventData.mojoExecutionId.getForkedMojoExecutionIds());
    }

    private static void onForkEnded(ExecutionEventData eventData, MojoExecutionIdStore mojoExecutionIdIdStore) {
        // Children must finish before their fork ends: once the links are gone, unregister builds
        // a key without a parent and does not find the entry registered under one.
        mojoExecutionIdIdStore.forks.removeChildren(eventData.mojoExecutionId.getForkedMojoExecutionIds());
    }

    /**
     * Precedence is skipped, then failed, then cache. Only the success path consults the tracker,
     * so untrack runs once per successful finish and never for a skipped or failed one. Example:
     * failed=true with skipped=true gives SKIPPED.
     */
    private static MvnGoalExecutionOutcome_1 outcomeOf(Attachments context, boolean failed, boolean skipped, MojoExecutionId mojoExecutionId) {
        if (skipped) {
            return MvnGoalExecutionOutcome_1.SKIPPED;
        } else if (failed) {
            return MvnGoalExecutionOutcome_1.FAILED;
        } else {
            ExecutionTracker tracker = ExecutionTracker.getInstance(context);
            // The untrack result alone decides between FROM_CACHE and SUCCESS.
            boolean executionFromCache = tracker.untrack(mojoExecutionId);
            return executionFromCache ? MvnGoalExecutionOutcome_1.FROM_CACHE :  MvnGoalExecutionOutcome_1.SUCCESS;
        }
    }

    /**
     * Sends a start and a finish back to back with the same timestamp. The finish is flagged
     * skipped, so its outcome is SKIPPED, and its goal id is acquired and released within this one
     * call.
     */
    private static void reportMojoSkipped(EventSink eventSink, ExecutionEventData eventData, Timestamp eventTimestamp, Attachments context, MojoExecutionIdStore mojoExecutionIdIdStore, IdStore<ProjectKey> projectIdStore, IdStore<PluginId> pluginIdStore) {
        reportMojoStarted(eventSink, eventData, eventTimestamp, context, mojoExecutionIdIdStore, projectIdStore, pluginIdStore);
        reportMojoFinished(eventSink, eventData, eventTimestamp, context, mojoExecutionIdIdStore, false, true);
    }

    private static void reportMojoStarted(EventSink eventSink, ExecutionEventData eventData, Timestamp eventTimestamp, Attachments context, MojoExecutionIdStore mojoExecutionIdIdStore, IdStore<ProjectKey> projectIdStore, IdStore<PluginId> pluginIdStore) {
        // Registration throws if this execution is already registered in this context under its
        // current fork parent. acquireId then gives the numeric goal id that the matching finish
        // reads back.
        long goalId = MojoExecutionIdRegistry.forContext(context, mojoExecutionIdIdStore).register(eventData.mojoExecutionId).acquireId();
        // The status tells whether the plugin id was newly assigned. Only then is the plugin added
        // to the project's plugin registry, so a plugin is added only under the project where it
        // was first seen.
        IdStore.IdAssignment pluginStoreResult = pluginIdStore.assignIdWithStatus(eventData.mojoExecutionId.getPlugin());
        ProjectKey projectKey = ProjectKey.of(eventData.mojoExecutionId.getProject());
        eventSink.send(eventTimestamp, new MvnGoalExecutionStarted_1_0(
            goalId,
            eventData.fullGoalName,
            eventData.mojoExecutionId.getExecutionId(),
            projectIdStore.getOrAssignId(projectKey),
            eventData.mojoClassName,
            pluginStoreResult.id,
            eventData.buildPhase));
        if (pluginStoreResult.assigned) {
            ProjectPluginRegistry.of(context).addPlugin(projectKey, eventData.mojoExecutionId.getPlugin());
        }
    }

    private static void reportMojoFinished(EventSink eventSink, ExecutionEventData eventData, Timestamp eventTimestamp, Attachments context, MojoExecutionIdStore mojoExecutionIdIdStore, boolean failed, boolean skipped) {
        // Unregister must see the same fork parent that register saw, or it throws. releaseId on
        // the returned ref yields the goal id for the finish event.
        long goalId = MojoExecutionIdRegistry.forContext(context, mojoExecutionIdIdStore).unregister(eventData.mojoExecutionId).releaseId();
        // The result fetched for this execution supplies the origin build data, cache key and
        // non-cacheable reason for the event.
        MojoExecutionResult result = ExecutionResultCache.getInstance(context).take(eventData.mojoExecutionId);
        // A success whose recorded outcome is SKIPPED is reported as skipped too, and skipped then
        // outranks failed in outcomeOf.
        boolean isSkipped = skipped || result.getOutcome() == MojoExecutionResult.Outcome.SKIPPED;
        eventSink.send(eventTimestamp, new MvnGoalExecutionFinished_1_1(
            goalId,
            result.getOriginBuildId(),
            result.getOriginExecutionTime(),
            outcomeOf(context, failed, isSkipped, eventData.mojoExecutionId),
            cachingDisabledReason(result.getCacheKey()),
            result.getNonCacheableReason(),
            ExceptionDataStore.of(context).record(eventData.exception)
        ));
    }

    /**
     * Maps each known disabled reason one-to-one onto the event-model category. A null reason maps
     * to null, and an enum constant that has no case here throws IllegalStateException.
     */
    private static MvnGoalExecutionCachingDisabledReasonCategory_1 cachingDisabledReason(DisabledReason cachingDisabledReasonCategory) {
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

    /**
     * Fields copied from one Maven execution event, so the handler never reads the event itself.
     */
    private static final class ExecutionEventData {

        private final ExecutionEvent.Type type;
        private final MojoExecutionId mojoExecutionId;
        private final String fullGoalName;
        private final String mojoClassName;
        private final String buildPhase;
        private final Exception exception;

        private ExecutionEventData(ExecutionEvent.Type type, MojoExecutionId mojoExecutionId, String fullGoalName, String mojoClassName, String buildPhase, Exception exception) {
            this.type = type;
            this.mojoExecutionId = mojoExecutionId;
            this.fullGoalName = fullGoalName;
            this.mojoClassName = mojoClassName;
            this.buildPhase = buildPhase;
            this.exception = exception;
        }

        /**
         * Only fork and mojo event types are read, and they are expected to carry a mojo
         * execution; every other type yields empty. For fork events the id is that of the forking
         * execution, and its forked ids feed the fork map.
         */
        private static Optional<ExecutionEventData> parseEvent(ExecutionEvent event) {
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
                    return Optional.of(new ExecutionEventData(
                        event.getType(),
                        MojoExecutionId.of(event.getProject(), mojoExecution),
                        mojoDescriptor.getFullGoalName(),
                        mojoDescriptor.getImplementation(),
                        mojoExecution.getLifecyclePhase(),
                        event.getException()
                    ));
                default:
                    return Optional.empty();
            }
        }

    }

    private GoalExecutionCapture() {
    }

}
