/*
 * Turns Maven ExecutionEvents into goal execution started and finished events. Two mapped
 * listeners are registered on the same event type. One inspects SessionStarted and puts an
 * ExecutionMarker in the context when a requested goal matches the publish-previous pattern. The
 * other parses fork and mojo events into a GoalEvent and dispatches each by type. Fork starts and
 * ends push and pop entries in the shared MojoExecutionIdStore, which changes the key under which
 * GoalIdResolver pairs a mojo's start with its finish, so a finish must arrive under the same fork
 * state as its start.
 */
package com.torronix.maven.scan.extension.internal.capture.goal;

import com.torronix.annotations.Nullable;
import com.torronix.maven.common.caching.disabled.CachingDisabledReason;
import com.torronix.maven.common.goal.result.GoalExecutionResult;
import com.torronix.maven.scan.extension.internal.capture.buildcache.MojoResultResolver;
import com.torronix.maven.scan.extension.internal.capture.buildcache.UnpackCompletionTracker;
import com.torronix.maven.scan.extension.internal.capture.event.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.event.EventListenerRegistry;
import com.torronix.maven.scan.extension.internal.capture.failure.ExceptionDataStore;
import com.torronix.maven.scan.extension.internal.capture.plugin.PluginIdentity;
import com.torronix.maven.scan.extension.internal.capture.plugin.PluginProjectRegistry;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectIdentifier;
import com.torronix.scan.eventmodel.maven.MvnGoalExecutionFinished_1_2;
import com.torronix.scan.eventmodel.maven.MvnGoalExecutionStarted_1_0;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionCachingDisabledReasonCategory_1;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalExecutionOutcome_1;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.EventTimestamp;
import com.torronix.scan.plugin.internal.ids.ProjectIdStore;

import java.util.Optional;
import java.util.regex.Pattern;

import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.descriptor.MojoDescriptor;

/**
 * Examples of goals matching publishPreviousPattern are
 * "gradle-enterprise:build-scan-publish-previous" and
 * "com.torronix:gradle-enterprise-maven-extension:<version>:build-scan-publish-previous". The whole
 * goal string must match.
 */
public final class GoalExecutionCapture {

    // Matches the goal that publishes previously captured build scans
    static final Pattern publishPreviousPattern = Pattern.compile("(?:com\\.torronix:)?gradle-enterprise(?:-maven-extension)?:(?:.*:)?build-scan-publish-previous");

    public static void register(
        EventSink eventSink,
        EventListenerRegistry registry,
        ProjectIdStore<ProjectIdentifier> projectIdStore,
        ProjectIdStore<PluginIdentity> pluginIdStore,
        MojoExecutionIdStore mojoExecutionIdIdStore
    ) {
        registry.registerMapped(
            ExecutionEvent.class,
            SessionPublishFlag::fromSession,
            (flag, timestamp, context) -> {
                // Nothing is stored when no goal matches, so the marker's presence is the only
                // signal left in the context.
                if (flag.publishPrevious) {
                    context.put(new ExecutionMarker());
                }
            }
        );
        registry.registerMapped(
            ExecutionEvent.class,
            GoalEvent::parse,
            (goalEvent, timestamp, context) -> {
                // Fork events only update the fork entries and emit nothing. Because parse returns
                // empty for every other type, the default branch is never taken for a parsed
                // event.
                switch (goalEvent.eventType) {
                    case ForkStarted:
                        recordForkStart(goalEvent, mojoExecutionIdIdStore);
                        break;
                    case ForkSucceeded:
                    case ForkFailed:
                        recordForkEnd(goalEvent, mojoExecutionIdIdStore);
                        break;
                    case MojoStarted:
                        captureStarted(eventSink, goalEvent, timestamp, context, mojoExecutionIdIdStore, projectIdStore, pluginIdStore);
                        break;
                    case MojoSucceeded:
                        // The two booleans are failed and skipped. A success reported here can
                        // still end up as SKIPPED or FROM_CACHE once the resolved result is
                        // consulted in captureFinished.
                        captureFinished(eventSink, goalEvent, timestamp, context, mojoExecutionIdIdStore, false, false);
                        break;
                    case MojoFailed:
                        captureFinished(eventSink, goalEvent, timestamp, context, mojoExecutionIdIdStore, true, false);
                        break;
                    case MojoSkipped:
                        captureSkipped(eventSink, goalEvent, timestamp, context, mojoExecutionIdIdStore, projectIdStore, pluginIdStore);
                        break;
                    default:
                        break;
                }
            }
        );
    }

    /**
     * Uses getForkKey() as the key, and recordForkEnd pops with the same call, so a fork's start
     * and end must produce equal keys.
     */
    private static void recordForkStart(GoalEvent event, MojoExecutionIdStore mojoExecutionIdIdStore) {
        mojoExecutionIdIdStore.forks.push(event.mojoExecutionId, event.mojoExecutionId.getForkKey());
    }

    private static void recordForkEnd(GoalEvent event, MojoExecutionIdStore mojoExecutionIdIdStore) {
        mojoExecutionIdIdStore.forks.pop(event.mojoExecutionId.getForkKey());
    }

    /**
     * Precedence is skipped, then failed, then cache. For example, failed=true with skipped=true
     * gives SKIPPED. Only an execution that is neither skipped nor failed asks
     * UnpackCompletionTracker whether it came from cache, giving FROM_CACHE rather than SUCCESS.
     */
    private static MvnGoalExecutionOutcome_1 outcome(
        CaptureContext context,
        boolean failed,
        boolean skipped,
        GoalKey mojoExecutionId
    ) {
        return skipped ?
            MvnGoalExecutionOutcome_1.SKIPPED :
            failed ?
                MvnGoalExecutionOutcome_1.FAILED :
                UnpackCompletionTracker.from(context).isFromCache(mojoExecutionId) ? MvnGoalExecutionOutcome_1.FROM_CACHE : MvnGoalExecutionOutcome_1.SUCCESS;
    }

    /**
     * A single MojoSkipped event produces both a started and a finished event with the same
     * timestamp. This keeps the resolver's start/stop pairing intact while the finish carries
     * skipped=true.
     */
    private static void captureSkipped(
        EventSink eventSink,
        GoalEvent event,
        EventTimestamp timestamp,
        CaptureContext context,
        MojoExecutionIdStore mojoExecutionIdIdStore,
        ProjectIdStore<ProjectIdentifier> projectIdStore,
        ProjectIdStore<PluginIdentity> pluginIdStore
    ) {
        captureStarted(eventSink, event, timestamp, context, mojoExecutionIdIdStore, projectIdStore, pluginIdStore);
        captureFinished(
            eventSink, event, timestamp, context, mojoExecutionIdIdStore,
            false, true
        );
    }

    private static void captureStarted(
        EventSink eventSink,
        GoalEvent event,
        EventTimestamp timestamp,
        CaptureContext context,
        MojoExecutionIdStore mojoExecutionIdIdStore,
        ProjectIdStore<ProjectIdentifier> projectIdStore,
        ProjectIdStore<PluginIdentity> pluginIdStore
    ) {
        // startTracking opens a timer keyed by the execution and its current fork entry, and
        // throws if one is already open for that key; start() supplies the emitted startTime.
        long startTime = GoalIdResolver.fromContext(context, mojoExecutionIdIdStore).startTracking(event.mojoExecutionId).start();
        // The created flag tells whether this plugin was just given an id, and it gates the
        // registry record below. The plugin is recorded with the project of the execution that
        // caused the id to be assigned.
        ProjectIdStore.Lookup pluginResult = pluginIdStore.getOrAssign(event.mojoExecutionId.getPlugin());
        ProjectIdentifier projectId = ProjectIdentifier.of(event.mojoExecutionId.getProject());
        eventSink.emit(
            timestamp,
            new MvnGoalExecutionStarted_1_0(
                startTime,
                event.fullGoalName,
                event.mojoExecutionId.getExecutionId(),
                projectIdStore.idOf(projectId),
                event.mojoClassName,
                pluginResult.id,
                event.buildPhase
            )
        );
        if (pluginResult.created) {
            PluginProjectRegistry.from(context).record(projectId, event.mojoExecutionId.getPlugin());
        }
    }

    private static void captureFinished(
        EventSink eventSink,
        GoalEvent event,
        EventTimestamp timestamp,
        CaptureContext context,
        MojoExecutionIdStore mojoExecutionIdIdStore,
        boolean failed,
        boolean skipped
    ) {
        // stopTracking removes the timer opened in captureStarted and throws if none exists, so a
        // finish with no matching start stops here.
        long endTime = GoalIdResolver.fromContext(context, mojoExecutionIdIdStore).stopTracking(event.mojoExecutionId).finish();
        GoalExecutionResult result = MojoResultResolver.from(context).resolve(event.mojoExecutionId);
        // A succeeded or failed mojo still counts as skipped when its resolved outcome is SKIPPED,
        // and in outcome() that check takes precedence over failed.
        boolean isSkipped = skipped || result.getOutcome() == GoalExecutionResult.Outcome.SKIPPED;
        eventSink.emit(
            timestamp,
            new MvnGoalExecutionFinished_1_2(
                endTime,
                result.getCacheKey(),
                result.isCacheable(),
                outcome(context, failed, isSkipped, event.mojoExecutionId),
                toCachingDisabledReason(result.getCachingDisabledReasonCategory()),
                result.getCachingDisabledReasonMessage(),
                ExceptionDataStore.from(context).failureIdOf(event.exception),
                result.getCacheOrigin()
            )
        );
    }

    /**
     * Maps each internal reason onto the event-model constant of the same name; a null reason
     * stays null.
     */
    @Nullable
    private static MvnGoalExecutionCachingDisabledReasonCategory_1 toCachingDisabledReason(@Nullable CachingDisabledReason cachingDisabledReasonCategory) {
        if (cachingDisabledReasonCategory == null) {
            return null;
        }
        switch (cachingDisabledReasonCategory) {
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
                // Reached only for a CachingDisabledReason constant without a case above, so any
                // new constant needs its own case here.
                throw new IllegalStateException(String.format("Unsupported category '%s'.", cachingDisabledReasonCategory));
        }
    }

    /**
     * Holds the parts of one fork or mojo event that the listeners use, read out of the
     * ExecutionEvent at parse time.
     */
    private static final class GoalEvent {
        private final ExecutionEvent.Type eventType;
        private final GoalKey mojoExecutionId;
        private final String fullGoalName;
        private final String mojoClassName;
        private final String buildPhase;
        private final Exception exception;

        private GoalEvent(ExecutionEvent.Type eventType, GoalKey mojoExecutionId, String fullGoalName, String mojoClassName, String buildPhase, Exception exception) {
            this.eventType = eventType;
            this.mojoExecutionId = mojoExecutionId;
            this.fullGoalName = fullGoalName;
            this.mojoClassName = mojoClassName;
            this.buildPhase = buildPhase;
            this.exception = exception;
        }

        /**
         * Returns empty for every type not listed, so the goal listener only ever receives these
         * seven fork and mojo types. Each listed type is expected to carry a mojo execution and
         * descriptor, since both are dereferenced here.
         */
        private static Optional<GoalEvent> parse(ExecutionEvent event) {
            switch (event.getType()) {
                case ForkStarted:
                case ForkSucceeded:
                case ForkFailed:
                case MojoStarted:
                case MojoSucceeded:
                case MojoFailed:
                case MojoSkipped:
                    MojoExecution mojoExecution = event.getMojoExecution();
                    MojoDescriptor mojoDescriptor = mojoExecution.getMojoDescriptor();
                    return Optional.of(new GoalEvent(
                        event.getType(),
                        GoalKey.of(event.getProject(), mojoExecution),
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

    /**
     * Outcome of inspecting a SessionStarted event for the publish-previous goal.
     */
    private static final class SessionPublishFlag {
        private final boolean publishPrevious;

        private SessionPublishFlag(boolean hasBuildScanPublishPreviousMojo) {
            this.publishPrevious = hasBuildScanPublishPreviousMojo;
        }

        /**
         * Example: goals [clean, gradle-enterprise:build-scan-publish-previous] give true, because
         * anyMatch needs only one full match. A bare "build-scan-publish-previous" gives false,
         * since the pattern requires the gradle-enterprise prefix.
         */
        private static Optional<SessionPublishFlag> fromSession(ExecutionEvent event) {
            if (event.getType() == ExecutionEvent.Type.SessionStarted) {
                return Optional.of(new SessionPublishFlag(event.getSession().getGoals().stream().anyMatch(s ->
                    publishPreviousPattern.matcher(s).matches()
                )));
            }
            return Optional.empty();
        }
    }

    // Stored in the context when the session runs the publish-previous goal
    public static final class ExecutionMarker {}

    private GoalExecutionCapture() {
    }
}
