/*
 * Registers listeners that turn task execution and task realization into started and finished
 * events, and that count task registrations. When a task execution starts, its TaskKey is mapped
 * to a node id. Per-task objects are then attached to the operation context, where other listeners
 * such as the task action ones look them up: a node key, a work item, a transform tracker, an
 * output owner, a deprecation owner and, under a configuration parent, a callback aggregator. The
 * finish listener builds the outcome from the result. Realization events are skipped while the
 * configuration cache is loading, on versions that have that load operation.
 */
package com.torronix.scan.plugin.internal.capture.task;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion3;
import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_8;
import com.torronix.scan.eventmodel.gradle.TaskRealizationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskRealizationStarted_1_1;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_6;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationRefType_1;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRefType_1;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRef_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRefType_1;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.PathUtils;
import com.torronix.scan.plugin.internal.artifacttransform.events.TransformRequestTracker;
import com.torronix.scan.plugin.internal.configuration.parent.CollectionCallbackAggregator;
import com.torronix.scan.plugin.internal.configuration.ConfigurationParentLookup;
import com.torronix.scan.plugin.internal.graphnodes.IdentifiedNodeKey;
import com.torronix.scan.plugin.internal.graphnodes.NodeKeyIdStore;
import com.torronix.scan.plugin.internal.graphnodes.TaskKey;
import com.torronix.scan.plugin.internal.graphnodes.WorkItem;
import com.torronix.scan.plugin.internal.capture.output.OutputOwnerRefFactory;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationDetails;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;
import com.torronix.scan.plugin.internal.operations.listeners.OperationContext;
import com.torronix.scan.plugin.internal.operations.listeners.TaskRecordingOperation;
import com.torronix.scan.plugin.internal.reflect.ReflectionUtils;

import java.util.Collections;
import java.util.Optional;
import java.util.function.Predicate;

import org.gradle.api.internal.tasks.RealizeTaskBuildOperationType;
import org.gradle.api.internal.tasks.RegisterTaskBuildOperationType;
import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;
import org.gradle.internal.configurationcache.ConfigurationCacheLoadBuildOperationType;

final class TaskEventsRegistrar {

    static void registerTaskEvents(EventSink eventSink, BuildOperationRegistry operations, NodeKeyIdStore nodeIdStore, BuildAgentVersion3 gradleVersion, TaskRegistrationCounter taskRegistrationCounter) {
        // Chosen once per registration. Versions without the configuration cache load operation
        // get a predicate that is always false, so they never skip realization events.
        Predicate<BuildOperationDetails> loadedFromConfigCache = gradleVersion.isAtLeast(BuildFeature.CONFIGURATION_CACHE_LOAD)
                ? new ConfigCacheLoadPredicate()
                : new NeverPredicate();

        operations.forType(ExecuteTaskBuildOperationType.class)
            .onStart((opCtx, details) -> {
                Timestamp started = opCtx.getStartTime();

                // Realization, mutation and execution listeners all build the TaskKey this way and
                // ask the same store, so the store decides whether they share a node id.
                TaskKey taskKey = TaskKey.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId());
                long taskNodeId = nodeIdStore.taskNodeId(taskKey, started);
                Class<?> taskType = details.getTaskClass();

                // These attachments are read by other listeners through the context;
                // TaskActionEvents, for one, requires the IdentifiedNodeKey.
                opCtx.attach(new IdentifiedNodeKey(taskNodeId, taskKey));
                opCtx.attach(new WorkItem(taskNodeId, true));
                opCtx.attach(new TransformRequestTracker());

                // The output owner is attached with tracking turned off for PropertyReportTask
                // subclasses (see addOutputOwnerRef).
                addOutputOwnerRef(taskNodeId, taskType, opCtx);
                String nodeId = Long.toString(taskNodeId);
                opCtx.attach(new DeprecatedUsageOwnerRef_1_0(DeprecatedUsageOwnerRefType_1.TASK, nodeId));

                ConfigurationParentRef_1_0 parent = ConfigurationParentLookup.configurationParentRef(opCtx);

                // The aggregator is attached only when a configuration parent exists, and it names
                // this task as the parent. Without a parent, the started event carries null.
                if (parent != null) {
                    opCtx.attach(new CollectionCallbackAggregator(new ConfigurationParentRef_1_0(ConfigurationRefType_1.TASK, taskNodeId)));
                }

                eventSink.send(started, new TaskStarted_1_6(
                    taskNodeId,
                    details.getBuildPath(),
                    details.getTaskPath(),
                    taskType.getName(),
                    parent
                ));
            })
            .onFinish((taskCtx, details, result, failure) -> {
                // A failure without a result gets the fixed FAILED record. A result, with or
                // without a failure, goes through finishedWithResult, where a failure forces
                // FAILED.
                if (result != null || failure != null) {
                    eventSink.send(taskCtx.getTaskRecord(), result == null
                        ? finishedWithoutResult(taskCtx, details)
                        : finishedWithResult(taskCtx, details, result, failure != null, gradleVersion)
                    );
                } else {
                    // A finish with neither a result nor a failure fails the listener instead of
                    // sending an event.
                    throw new IllegalStateException("Task finished without result or failure");
                }
            });

        // Registrations only increment the shared counter; no per-task event is sent, and the
        // total is read later through TaskRegistrationCounter.toSummary.
        operations.forType(RegisterTaskBuildOperationType.class).onStart((opCtx, details) -> {
            taskRegistrationCounter.increment();
        });

        // Realization reuses the execution listener's key and node id logic, and attaches a
        // deprecation owner only when the context has none yet.
        operations.forType(RealizeTaskBuildOperationType.class)
            .onStart((opCtx, details) -> {
                if (loadedFromConfigCache.test(opCtx)) {
                    // tasks realized while loading the configuration cache are not reported
                    return;
                }

                Timestamp started = opCtx.getStartTime();
                TaskKey taskKey = TaskKey.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId());
                long taskNodeId = nodeIdStore.taskNodeId(taskKey, started);

                opCtx.attach(new IdentifiedNodeKey(taskNodeId, taskKey));

                // find returns null when nothing is found, and an owner already found in the
                // context is kept rather than replaced.
                DeprecatedUsageOwnerRef_1_0 ref = opCtx.find(DeprecatedUsageOwnerRef_1_0.class);
                if (ref == null) {
                    // execution time deprecated feature usages should create owner if needed
                    opCtx.attach(new DeprecatedUsageOwnerRef_1_0(DeprecatedUsageOwnerRefType_1.TASK, Long.toString(taskNodeId)));
                }

                ConfigurationParentRef_1_0 parent = ConfigurationParentLookup.configurationParentRef(opCtx);

                eventSink.send(started, new TaskRealizationStarted_1_1(taskNodeId, details.getBuildPath(), details.getTaskPath(), details.isEager(), details.isReplacement(), parent));
            })
            .onFinish((taskCtx, details, result, failure) -> {
                // The same predicate is checked again on finish, so a skipped start never gets a
                // finish event; in that case the start also attached no node key.
                if (loadedFromConfigCache.test(taskCtx)) {
                    return;
                }
                final long taskNodeId = taskCtx.require(IdentifiedNodeKey.class).nodeId;

                eventSink.send(taskCtx.getTaskRecord(), new TaskRealizationFinished_1_0(taskNodeId));
            });
    }

    private static final class NeverPredicate implements Predicate<BuildOperationDetails> {
        public boolean neverMatches(BuildOperationDetails ctx) {
            return false;
        }

        @Override
        public boolean test(BuildOperationDetails ctx) {
            return this.neverMatches(ctx);
        }
    }

    /**
     * Matches when the operation has an ancestor whose details are of the configuration cache load
     * type.
     */
    private static final class ConfigCacheLoadPredicate implements Predicate<BuildOperationDetails> {
        public boolean isConfigCacheLoad(BuildOperationDetails ctx) {
            return ctx.hasAncestor(ConfigurationCacheLoadBuildOperationType.Details.class);
        }

        @Override
        public boolean test(BuildOperationDetails ctx) {
            return this.isConfigCacheLoad(ctx);
        }
    }

    /**
     * Used when the operation failed without producing a result. The outcome is FAILED and caching
     * is not allowed, with reason category "UNKNOWN". The task is marked actionable, there are no
     * up-to-date messages, and every origin field is null.
     */
    private static TaskFinished_1_8 finishedWithoutResult(TaskRecordingOperation ctx, ExecuteTaskBuildOperationType.Details details) {
        return new TaskFinished_1_8(
            ctx.require(IdentifiedNodeKey.class).nodeId,
            details.getTaskPath(),
            TaskOutcome_1.FAILED,
            null,
            false,
            "UNKNOWN",
            "Cacheability was not determined",
            null,
            null,
            null,
            true,
            Collections.<String>emptyList(),
            null
        );
    }

    private static TaskFinished_1_8 finishedWithResult(
        TaskRecordingOperation ctx,
        ExecuteTaskBuildOperationType.Details details,
        ExecuteTaskBuildOperationType.Result result,
        boolean failed,
        BuildAgentVersion3 gradleVersion
    ) {
        TaskOutcome_1 taskOutcome = outcomeOf(result, failed);
        // The raw skip message is kept only when outcomeOf did not recognise it; a known message
        // is already carried by the outcome itself.
        String skipMessage = (taskOutcome == TaskOutcome_1.AVOIDED_FOR_UNKNOWN_REASON) ? result.getSkipMessage() : null;
        // These fields are read only when the version reports the matching feature, and they are
        // sent as null otherwise.
        String skipReasonMessage = gradleVersion.isAtLeast(BuildFeature.RESOLVE_TASK_MUTATIONS) ? result.getSkipReasonMessage() : null;
        byte[] originBuildCacheKeyBytes = gradleVersion.isAtLeast(BuildFeature.ORIGIN_BUILD_CACHE_KEY) ? result.getOriginBuildCacheKeyBytes() : null;

        // The cacheable flag is derived: it is true exactly when the result has no
        // caching-disabled reason message.
        return new TaskFinished_1_8(
            ctx.require(IdentifiedNodeKey.class).nodeId,
            details.getTaskPath(),
            taskOutcome,
            skipMessage,
            result.getCachingDisabledReasonMessage() == null,
            result.getCachingDisabledReasonCategory(),
            result.getCachingDisabledReasonMessage(),
            result.getOriginBuildInvocationId(),
            originBuildCacheKeyBytes,
            result.getOriginExecutionTime(),
            result.isActionable(),
            PathUtils.orEmptyList(result.getUpToDateMessages()),
            skipReasonMessage
        );
    }

    private static void addOutputOwnerRef(Long taskId, Class<?> taskClass, OperationContext ctx) {
        // Outputs are not tracked for tasks assignable to PropertyReportTask. When that class was
        // not loaded, the Optional is empty and every task's outputs are tracked.
        boolean trackOutputs = !isSubclassOf(propertyReportTaskClass, taskClass);
        String nodeId = Long.toString(taskId);
        ctx.attach(OutputOwnerRefFactory.createWithTracking(trackOutputs, OutputOwnerRefType_1.TASK, nodeId));
    }

    private static boolean isSubclassOf(Optional<Class<?>> baseClass, Class<?> subclass) {
        // An empty base class always yields false.
        return baseClass.map(i -> i.isAssignableFrom(subclass)).orElse(false);
    }

    /**
     * A failure wins over any skip message. A null skip message means the task ran, which gives
     * SUCCESS.
     */
    private static TaskOutcome_1 outcomeOf(ExecuteTaskBuildOperationType.Result result, boolean failed) {
        if (failed) {
            return TaskOutcome_1.FAILED;
        }

        String skipMessage = result.getSkipMessage();
        if (skipMessage == null) {
            return TaskOutcome_1.SUCCESS;
        }

        // Known skip messages map one to one onto outcomes, so "NO-SOURCE" gives NO_SOURCE. Any
        // other string becomes AVOIDED_FOR_UNKNOWN_REASON.
        switch (skipMessage) {
            case "UP-TO-DATE":
                return TaskOutcome_1.UP_TO_DATE;
            case "FROM-CACHE":
                return TaskOutcome_1.FROM_CACHE;
            case "SKIPPED":
                return TaskOutcome_1.SKIPPED;
            case "NO-SOURCE":
                return TaskOutcome_1.NO_SOURCE;
            default:
                return TaskOutcome_1.AVOIDED_FOR_UNKNOWN_REASON;
        }
    }

    private TaskEventsRegistrar() {
    }

    /**
     * Declared last, but it is only read inside methods, so static initialization finishes before
     * any use. A null from loadClassOrNull becomes an empty Optional.
     */
    private static final Optional<Class<?>> propertyReportTaskClass = Optional.ofNullable(ReflectionUtils.loadClassOrNull("org.gradle.api.tasks.diagnostics.PropertyReportTask", TaskEventsRegistrar.class.getClassLoader()));

}
