/*
 * Turns three Gradle task build operations (execution, registration and realization) into pairs of
 * started and finished events. Each started callback builds a TaskRef from build path, task path
 * and Gradle task id, attaches a TaskIdAttachment to the operation context and emits an event with
 * the numeric id. Each finished callback reads that attachment back for its event. Execution also
 * attaches output and deprecated-usage owner refs keyed by the id string. On finish it maps
 * Gradle's result into an outcome, caching details and up-to-date messages.
 */
package com.torronix.scan.plugin.internal.tasks;

import com.torronix.scan.eventmodel.gradle.TaskFinished_1_6;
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
import com.torronix.scan.plugin.internal.CollectionUtil;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.clock.Timestamp;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationListenerRegistry;
import com.torronix.scan.plugin.internal.operations.listeners.OperationFinishedContext;
import com.torronix.scan.plugin.internal.operations.listeners.OperationStartedContext;

import java.util.Collections;

import org.gradle.api.internal.tasks.RealizeTaskBuildOperationType;
import org.gradle.api.internal.tasks.RegisterTaskBuildOperationType;
import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;

final class TaskOperationEvents {
    static void registerTaskListeners(EventSink eventSink, BuildOperationListenerRegistry operationListener, IdStore<TaskRef> taskIds) {
        operationListener.forType(ExecuteTaskBuildOperationType.class)
            .onStarted((context, details) -> {
                Timestamp timestamp = context.startTime();

                TaskRef taskRef = TaskRef.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId());

                // The id is resolved from the shared store here and passed in; registration below
                // uses the two-argument constructor.
                TaskIdAttachment taskIdWithRef = context.attach(new TaskIdAttachment(taskIds, taskRef, taskIds.getId(taskRef)));
                final long taskId = taskIdWithRef.getId();

                // Essentially register who is the owner of any outputs produced inside this task.
                addOutputOwnerRef(taskId, context);

                String taskIdString = Long.toString(taskId);
                // Attaches the same id string as owner of deprecated usages, alongside the output
                // owner ref added above.
                context.attach(new DeprecatedUsageOwnerRef_1_0(DeprecatedUsageOwnerRefType_1.TASK, taskIdString));

                eventSink.emit(
                    timestamp,
                    new TaskStarted_1_5(
                        taskId,
                        details.getBuildPath(),
                        details.getTaskPath(),
                        details.getTaskClass().getName()
                    )
                );
            })
            .onFinished((context, details, result, failure) -> {
                // Neither a result nor a failure is an impossible state for this listener; it
                // throws instead of emitting a misleading event.
                if (result == null && failure == null) {
                    throw new IllegalStateException("Task finished without result or failure");
                }


                // A failure without a result gets a fixed FAILED event; with a result, the failure
                // flag still takes precedence, so a result whose skip message is "UP-TO-DATE" plus
                // a failure still yields FAILED.
                TaskFinished_1_6 taskFinishedEvent = result == null ? taskFinishedWithoutResult(context, details) : taskFinishedWithResult(context, details, result, failure != null);

                eventSink.emit(context.finishTime(), taskFinishedEvent);

            });

        operationListener.forType(RegisterTaskBuildOperationType.class)
            .onStarted((context, details) -> {
                Timestamp timestamp = context.startTime();

                TaskRef taskRef = TaskRef.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId());

                TaskIdAttachment taskIdWithRef = context.attach(new TaskIdAttachment(taskIds, taskRef));
                final long taskId = taskIdWithRef.getId();

                eventSink.emit(
                    timestamp,
                    new TaskRegistrationStarted_1_0(taskId, details.getBuildPath(), details.getTaskPath())
                );
            })
            .onFinished((context, details, result, failure) -> {
                // Reads the id attached in onStarted; no TaskRef lookup is repeated at finish.
                final long taskId = context.getAttached(TaskIdAttachment.class).getId();

                eventSink.emit(
                    context.finishTime(),
                    new TaskRegistrationFinished_1_0(taskId)
                );
            });

        operationListener.forType(RealizeTaskBuildOperationType.class)
            .onStarted((context, details) -> {
                Timestamp timestamp = context.startTime();

                TaskRef taskRef = TaskRef.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId());

                TaskIdAttachment taskIdWithRef = context.attach(new TaskIdAttachment(taskIds, taskRef, taskIds.getId(taskRef)));
                final long taskId = taskIdWithRef.getId();

                eventSink.emit(
                    timestamp,
                    new TaskRealizationStarted_1_0(taskId, details.getBuildPath(), details.getTaskPath(), details.isEager(), details.isReplacement())
                );
            })
            .onFinished((context, details, result, failure) -> {
                // Same pattern as registration: the finish event reuses the id attached when
                // realization started.
                final long taskId = context.getAttached(TaskIdAttachment.class).getId();

                eventSink.emit(
                    context.finishTime(),
                    new TaskRealizationFinished_1_0(taskId)
                );
            });
    }

    /**
     * With no result, the result-derived fields get fixed values: FAILED outcome, no skip message,
     * caching check false, category "UNKNOWN", a fixed reason text, no origin, actionable true and
     * no up-to-date messages.
     */
    private static TaskFinished_1_6 taskFinishedWithoutResult(OperationFinishedContext context, ExecuteTaskBuildOperationType.Details details) {
        return new TaskFinished_1_6(
            context.getAttached(TaskIdAttachment.class).getId(),
            details.getTaskPath(),
            com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1.FAILED,
            null,
            false,
            "UNKNOWN",
            "Cacheability was not determined",
            null,
            null,
            true,
            Collections.<String>emptyList()
        );
    }

    private static TaskFinished_1_6 taskFinishedWithResult(OperationFinishedContext context, ExecuteTaskBuildOperationType.Details details, ExecuteTaskBuildOperationType.Result result, boolean hasFailure) {
        com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1 outcome = toTaskOutcome(result, hasFailure);
        // The skip message is kept only when it matched none of the known outcomes; for example
        // "UP-TO-DATE" maps to its own outcome and leaves the message null.
        String message = outcome == com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1.AVOIDED_FOR_UNKNOWN_REASON ? result.getSkipMessage() : null;
        return new TaskFinished_1_6(
            context.getAttached(TaskIdAttachment.class).getId(),
            details.getTaskPath(),
            outcome,
            message,
            result.getCachingDisabledReasonMessage() == null,
            result.getCachingDisabledReasonCategory(),
            result.getCachingDisabledReasonMessage(),
            result.getOriginBuildInvocationId(),
            result.getOriginExecutionTime(),
            result.isActionable(),
            CollectionUtil.copyList(result.getUpToDateMessages())
        );
    }

    /**
     * The owner ref carries the task id as a decimal string, for example 42 becomes "42".
     */
    private static void addOutputOwnerRef(Long taskId, OperationStartedContext context) {
        String taskIdString = Long.toString(taskId);
        context.attach(new OutputOwnerRef_1_0(OutputOwnerRefType_1.TASK, taskIdString));
    }

    private static com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1 toTaskOutcome(ExecuteTaskBuildOperationType.Result result, boolean hasFailure) {
        // Failure is checked first, so any skip message is ignored for a failed task.
        if (hasFailure) {
            return com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1.FAILED;
        }

        String skipMessage = result.getSkipMessage();
        // No skip message means the task actually ran and succeeded.
        if (skipMessage == null) {
            return com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1.SUCCESS;
        }

        // Matching is exact and case-sensitive; any other text, including a different spelling of
        // these four, falls to the default and is reported as the event message.
        switch (skipMessage) {
            case "UP-TO-DATE":
                return com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1.UP_TO_DATE;
            case "FROM-CACHE":
                return com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1.FROM_CACHE;
            case "SKIPPED":
                return com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1.SKIPPED;
            case "NO-SOURCE":
                return com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1.NO_SOURCE;
            default:
                return com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1.AVOIDED_FOR_UNKNOWN_REASON;
        }
    }

    /**
     * Static members only; no instances.
     */
    private TaskOperationEvents() {}
}
