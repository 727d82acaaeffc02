/*
 * Reports the lifecycle of tasks: execution, registration and realization each emit a started and
 * a finished event keyed by the task's id. On execution start, the listener attaches a
 * TaskOperationContext carrying the id, along with output and deprecation owner references naming
 * the task. Finish listeners and the action listener in TaskExecutionEvents read this context
 * back. On execution finish, a result becomes an outcome plus caching details, while a failure
 * without a result gives a failed event with unknown cacheability.
 */
package com.torronix.scan.plugin.internal.tasks.events;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_7;
import com.torronix.scan.eventmodel.gradle.TaskRealizationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskRealizationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.TaskRegistrationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskRegistrationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_5;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRefType_1;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRef_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRefType_1;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.MessageFormatter;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.clock.ClockSnapshot;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.m.listener.OperationFinishedContext;
import com.torronix.scan.plugin.internal.m.listener.OperationFinishedListener;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedContext;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedListener;

import java.io.Serializable;
import java.util.Collections;

import org.gradle.api.internal.tasks.RealizeTaskBuildOperationType;
import org.gradle.api.internal.tasks.RegisterTaskBuildOperationType;
import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;

final class TaskLifecycleEvents {

    /**
     * gradleVersion controls whether the skip reason message is read; taskIdStore supplies ids
     * shared with the graph and mutation events.
     */
    static void register(EventSink eventSink, BuildOperations buildOperations, IdStore<TaskKey> taskIdStore, BuildAgentVersion gradleVersion) {
        buildOperations.forType(ExecuteTaskBuildOperationType.class)
                .onStarted((OperationStartedListener<ExecuteTaskBuildOperationType.Details> & Serializable) (context, details) -> {
                    ClockSnapshot timestamp = context.startTime();
                    // Build path, task path and task id together form the key that every listener
                    // here builds the same way.
                    TaskKey taskKey = TaskKey.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId());
                    // The id is looked up once and attached, so the finish listener and nested
                    // action operations read it from the context instead of asking the store
                    // again.
                    long taskId = context.attach(new TaskOperationContext(taskIdStore, taskKey, taskIdStore.idFor(taskKey))).id();
                    // Output produced while the task runs is owned by this task id.
                    addOutputOwnerRef(taskId, context);
                    String taskIdString = Long.toString(taskId);
                    // Deprecation warnings raised during execution are attributed to this task.
                    context.attach(new DeprecatedUsageOwnerRef_1_0(DeprecatedUsageOwnerRefType_1.TASK, taskIdString));
                    eventSink.emit(timestamp, new TaskStarted_1_5(
                            taskId,
                            details.getBuildPath(),
                            details.getTaskPath(),
                            details.getTaskClass().getName()
                    ));
                }).onFinished((OperationFinishedListener<ExecuteTaskBuildOperationType.Details, ExecuteTaskBuildOperationType.Result> & Serializable) (context, details, result, failure) -> {
            // A result or a failure is required; with neither there is no outcome to report, so
            // the listener throws.
            if (result == null && failure == null) {
                throw new IllegalStateException("Task finished without result or failure");
            }
            // A failure with no result falls back to the unknown-cacheability event. A result,
            // with or without a failure, goes through taskFinished, where the failure only decides
            // whether the outcome is FAILED.
            TaskFinished_1_7 statefulEvent = result == null
                    ? unknownCacheabilityFinished(context, details)
                    : taskFinished(context, details, result, failure != null, gradleVersion);
            eventSink.emit(context.finishTime(), statefulEvent);
        });
        buildOperations.forType(RegisterTaskBuildOperationType.class).onStarted((OperationStartedListener<RegisterTaskBuildOperationType.Details> & Serializable) (context, details) -> {
            TaskKey taskKey = TaskKey.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId());
            // Unlike execution and realization, no id is fetched from the store here; the started
            // event reads it from the attached context.
            TaskOperationContext taskContext = context.attach(new TaskOperationContext(taskIdStore, taskKey));
            eventSink.emit(context.startTime(), new TaskRegistrationStarted_1_0(
                    taskContext.id(),
                    details.getBuildPath(),
                    details.getTaskPath()
            ));
        }).onFinished((OperationFinishedListener<RegisterTaskBuildOperationType.Details, RegisterTaskBuildOperationType.Result> & Serializable) (context, details, result, failure) -> {
            // Reads back the context attached at registration start rather than building the key
            // again.
            long taskId = context.get(TaskOperationContext.class).id();
            eventSink.emit(context.finishTime(), new TaskRegistrationFinished_1_0(
                    taskId)
            );
        });
        buildOperations.forType(RealizeTaskBuildOperationType.class).onStarted((OperationStartedListener<RealizeTaskBuildOperationType.Details> & Serializable) (context, details) -> {
            ClockSnapshot timestamp = context.startTime();
            TaskKey taskKey = TaskKey.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId());
            // Follows the same key and id pattern as execution start.
            long taskId = context.attach(new TaskOperationContext(taskIdStore, taskKey, taskIdStore.idFor(taskKey))).id();
            // Keep an owner already attached by an enclosing operation.
            if (context.find(DeprecatedUsageOwnerRef_1_0.class) == null) {
                context.attach(new DeprecatedUsageOwnerRef_1_0(DeprecatedUsageOwnerRefType_1.TASK, Long.toString(taskId)));
            }
            eventSink.emit(timestamp, new TaskRealizationStarted_1_0(
                    taskId,
                    details.getBuildPath(),
                    details.getTaskPath(),
                    details.isEager(),
                    details.isReplacement())
            );
        }).onFinished((OperationFinishedListener<RealizeTaskBuildOperationType.Details, RealizeTaskBuildOperationType.Result> & Serializable) (context, details, result, failure) -> {
            long taskId = context.get(TaskOperationContext.class).id();
            eventSink.emit(context.finishTime(), new TaskRealizationFinished_1_0(
                    taskId)
            );
        });
    }

    /**
     * Used when only a failure is known. The event gets outcome FAILED, cacheable false, category
     * UNKNOWN with a fixed message, no origin data, actionable true and no up-to-date messages.
     */
    private static TaskFinished_1_7 unknownCacheabilityFinished(OperationFinishedContext context, ExecuteTaskBuildOperationType.Details details) {
        return new TaskFinished_1_7(
                context.get(TaskOperationContext.class).id(),
                details.getTaskPath(),
                TaskOutcome_1.FAILED,
                null,
                false,
                "UNKNOWN",
                "Cacheability was not determined",
                null,
                null,
                true,
                Collections.emptyList(),
                null
        );
    }

    /**
     * Builds the finished event from a result. The task counts as cacheable exactly when the
     * result has no caching-disabled message.
     */
    private static TaskFinished_1_7 taskFinished(OperationFinishedContext context, ExecuteTaskBuildOperationType.Details details, ExecuteTaskBuildOperationType.Result result, boolean failed, BuildAgentVersion gradleVersion) {
        TaskOutcome_1 outcome = outcomeOf(result, failed);
        // The raw skip message is kept only when outcomeOf could not map it, so unrecognized text
        // still reaches the event.
        String avoidedForUnknownReason = (outcome == TaskOutcome_1.AVOIDED_FOR_UNKNOWN_REASON) ? result.getSkipMessage() : null;
        // Read only on Gradle versions at or above SKIP_REASON_MESSAGE_SUPPORT, and null
        // otherwise.
        String skipReasonMessage = gradleVersion.isAtLeast(GradleVersion.SKIP_REASON_MESSAGE_SUPPORT) ? result.getSkipReasonMessage() : null;
        return new TaskFinished_1_7(
                context.get(TaskOperationContext.class).id(),
                details.getTaskPath(),
                outcome,
                avoidedForUnknownReason,
                result.getCachingDisabledReasonMessage() == null,
                result.getCachingDisabledReasonCategory(),
                result.getCachingDisabledReasonMessage(),
                result.getOriginBuildInvocationId(),
                result.getOriginExecutionTime(),
                result.isActionable(),
                MessageFormatter.format(result.getUpToDateMessages()),
                skipReasonMessage
        );
    }

    /**
     * The owner id is the task id in decimal; for example, id 42 becomes "42".
     */
    private static void addOutputOwnerRef(Long taskId, OperationStartedContext context) {
        String taskIdString = Long.toString(taskId);
        context.attach(new OutputOwnerRef_1_0(OutputOwnerRefType_1.TASK, taskIdString));
    }

    /**
     * A failure takes precedence over any skip message. Otherwise a null skip message means
     * SUCCESS, and known messages map to their outcomes; for example, "FROM-CACHE" gives
     * FROM_CACHE.
     */
    private static TaskOutcome_1 outcomeOf(ExecuteTaskBuildOperationType.Result result, boolean failed) {
        if (failed) {
            return TaskOutcome_1.FAILED;
        }
        String skipMessage = result.getSkipMessage();
        if (skipMessage == null) {
            return TaskOutcome_1.SUCCESS;
        }
        switch (skipMessage) {
            case "UP-TO-DATE":
                return TaskOutcome_1.UP_TO_DATE;
            case "FROM-CACHE":
                return TaskOutcome_1.FROM_CACHE;
            case "SKIPPED":
                return TaskOutcome_1.SKIPPED;
            case "NO-SOURCE":
                return TaskOutcome_1.NO_SOURCE;
            // Any other skip message becomes AVOIDED_FOR_UNKNOWN_REASON, and taskFinished keeps
            // its text.
            default:
                return TaskOutcome_1.AVOIDED_FOR_UNKNOWN_REASON;
        }
    }

    private TaskLifecycleEvents() {
    }

}
